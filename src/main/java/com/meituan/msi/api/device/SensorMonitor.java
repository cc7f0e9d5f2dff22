package com.meituan.msi.api.device;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks on the main thread at a fixed interval and asks its listener to report the latest sensor
 * readings; the ticks go on while the listener returns true and until stop.
 */
public final class SensorMonitor {

    /**
     * Intervals by the names the sensor APIs take.
     */
    public static final long INTERVAL_GAME = 20;
    public static final long INTERVAL_UI = 60;
    public static final long INTERVAL_NORMAL = 200;

    public interface SensorListener {
        /**
         * Reports the latest readings; false ends the ticks.
         */
        boolean onSensorChanged();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SensorListener listener;
    private final long intervalMillis;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (listener.onSensorChanged()) {
                handler.postDelayed(this, intervalMillis);
            } else {
                running = false;
            }
        }
    };

    public SensorMonitor(SensorListener listener, long intervalMillis) {
        this.listener = listener;
        this.intervalMillis = intervalMillis;
    }

    /**
     * The interval for "game", "ui" or "normal"; anything else is normal.
     */
    public static long intervalOf(String name) {
        if ("game".equals(name)) {
            return INTERVAL_GAME;
        }
        if ("ui".equals(name)) {
            return INTERVAL_UI;
        }
        return INTERVAL_NORMAL;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, intervalMillis);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
