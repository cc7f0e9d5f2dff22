/*
 * Posts one task to the main thread after a fixed delay, and holds a scroll state until reset
 * drops it; scheduled records whether a post is pending.
 */
package com.sankuai.sailor.homepage.k3.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.foundation.w;

import com.sankuai.meituan.player.report.DelayedTaskRunnable;

public final class DelayedAction {

    public final long delayMs;
    public final DelayedTaskRunnable tickRunnable;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public w scrollState;
    public int scheduled = 0;
    public int elapsed = 0;

    public DelayedAction(w scrollState, long delayMs) {
        this.delayMs = delayMs;
        this.scrollState = scrollState;
        this.tickRunnable = new DelayedTaskRunnable(this, 1);
    }

    /**
     * Cancels only when a post is pending, but always drops the scroll state.
     */
    public void reset() {
        if (scheduled != 0) {
            handler.removeCallbacks(tickRunnable);
            elapsed = 0;
            scheduled = 0;
        }
        scrollState = null;
    }

    public int getElapsed() {
        return elapsed;
    }

    /**
     * Any pending post is removed first, so scheduled is always 0 at the second check and each
     * call restarts the full delay.
     */
    public void schedule() {
        if (scheduled != 0) {
            handler.removeCallbacks(tickRunnable);
            elapsed = 0;
            scheduled = 0;
        }
        if (scheduled == 0) {
            scheduled = 1;
            handler.postDelayed(tickRunnable, delayMs);
        }
    }
}
