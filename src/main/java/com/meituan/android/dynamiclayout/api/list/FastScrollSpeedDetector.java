package com.meituan.android.dynamiclayout.api.list;

import android.os.SystemClock;

/**
 * Tells fast from slow scrolling of a list: a step of more than {@link #FAST_SPEED_PX_PER_MS}
 * pixels per millisecond (either axis) counts as fast. The listener hears every step and each
 * change of speed.
 */
public final class FastScrollSpeedDetector {

    public enum ScrollSpeedType {
        SLOW,
        FAST
    }

    public static final float FAST_SPEED_PX_PER_MS = 2.5f;

    private ScrollSpeedTypeListener listener;
    private ScrollSpeedType type = ScrollSpeedType.SLOW;
    private long lastTime = -1;

    public void setListener(ScrollSpeedTypeListener listener) {
        this.listener = listener;
    }

    public ScrollSpeedType getType() {
        return type;
    }

    public void onScrolled(int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        ScrollSpeedType newType = type;
        if (lastTime >= 0) {
            long elapsed = Math.max(1, now - lastTime);
            float speed = Math.max(Math.abs(dx), Math.abs(dy)) / (float) elapsed;
            newType = speed > FAST_SPEED_PX_PER_MS ? ScrollSpeedType.FAST : ScrollSpeedType.SLOW;
        }
        lastTime = now;
        ScrollSpeedTypeListener l = listener;
        if (l == null) {
            type = newType;
            return;
        }
        l.onScroll(dx, dy);
        if (newType != type) {
            type = newType;
            l.onSpeedChanged(newType, dx, dy);
        }
    }
}
