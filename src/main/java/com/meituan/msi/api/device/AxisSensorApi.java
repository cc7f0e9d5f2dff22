/*
 * Keeps the latest reading of one three-axis sensor in a shared buffer and, on each tick of a
 * SensorMonitor, sends a copy of it as an event through the callback of the most recent start. A
 * subclass picks the sensor type and event name and turns the raw reading into the event's data.
 * start first releases any earlier session, then registers the listener at the chosen interval and
 * starts the ticks; stop releases and replies. Both are synchronized on the instance, so two
 * sessions never run at once.
 */
package com.meituan.msi.api.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

/**
 * Buffers one three-axis sensor and sends its latest reading as an event on every tick of a
 * SensorMonitor, from start until stop.
 */
public abstract class AxisSensorApi {

    private final int sensorType;
    private final String eventName;
    private final float[] values = new float[3];
    private SensorManager sensorManager;
    private SensorMonitor monitor;

    /**
     * Each reading is written into values under the array's lock, and the tick copies it under the
     * same lock, so one event never mixes axes of two readings. Until the first reading arrives
     * the buffer holds zeros.
     */
    private final SensorEventListener reader = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            synchronized (values) {
                System.arraycopy(event.values, 0, values, 0, 3);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    protected AxisSensorApi(int sensorType, String eventName) {
        this.sensorType = sensorType;
        this.eventName = eventName;
    }

    /**
     * The event's data from a raw reading of the sensor.
     */
    protected abstract Object toEvent(float[] reading);

    protected synchronized void start(SensorIntervalParam param, final ApiCallback callback) {
        release();
        SensorManager manager = (SensorManager) callback.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(sensorType);
        if (sensor == null) {
            callback.onError("sensor not available", ApiErrors.of(57992));
            return;
        }
        long interval = SensorMonitor.intervalOf(param == null ? null : param.interval);
        // registerListener takes its period in microseconds, so the millisecond interval is
        // scaled: "game" gives 20 ms, passed as 20000.
        manager.registerListener(reader, sensor, (int) (interval * 1000));
        sensorManager = manager;
        monitor = new SensorMonitor(() -> {
            float[] reading = new float[3];
            synchronized (values) {
                System.arraycopy(values, 0, reading, 0, 3);
            }
            callback.dispatchEvent(toEvent(reading), eventName);
            return true;
        }, interval);
        monitor.start();
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    protected synchronized void stop(ApiCallback callback) {
        release();
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    /** Stops the ticker and the sensor listener, if running. */
    private void release() {
        if (monitor != null) {
            monitor.stop();
            sensorManager.unregisterListener(reader);
            monitor = null;
            sensorManager = null;
        }
    }
}
