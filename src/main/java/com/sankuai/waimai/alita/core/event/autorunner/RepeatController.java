/*
 * Repeats an AutoRunTask every intervalMs on a given TaskHandler through a RepeatTick that reposts
 * itself while running is true. Calling start again while running posts nothing extra.
 */
package com.sankuai.waimai.alita.core.event.autorunner;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public final class RepeatController {
    public final AutoRunManager.TaskHandler handler;
    public final RepeatTick tick;

    public final long intervalMs;
    public boolean running = false;

    public RepeatController(@IntRange(from = 1) long intervalMs,
                     @NonNull AutoRunManager.TaskHandler handler,
                     @NonNull AutoRunTask task) {
        this.intervalMs = intervalMs;
        this.handler = handler;
        this.tick = new RepeatTick(this, task);
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, intervalMs);
        }
    }

    /**
     * Clearing running as well as removing callbacks keeps a tick that is already executing from
     * posting another one.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
