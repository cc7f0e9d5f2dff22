/*
 * Runs the listener's onTick repeatedly on a single-thread scheduled pool through a type-0
 * MedusaTask. The start and stop methods share the volatile executor field, so calling start again
 * shuts down the old pool and replaces it.
 */
package com.dianping.base.push.medusa;

import androidx.annotation.Nullable;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class PeriodicScheduler {
    public volatile ScheduledExecutorService executor;
    public final TickListener listener;

    public PeriodicScheduler(@Nullable TickListener listener) {
        this.listener = listener;
    }

    public final void start(long j) {
        if (this.executor != null) {
            this.executor.shutdown();
        }
        this.executor = JarvisExecutors.createScheduledPool(1, "dppush-medusa");
        // A zero initial delay makes the first tick run at once, then ticks follow every j
        // milliseconds, e.g. j = 1000 gives one tick per second.
        this.executor.scheduleAtFixedRate(new MedusaTask(this, j), 0L, j, TimeUnit.MILLISECONDS);
    }

    public final void stop() {
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }
    }

    /**
     * Hears each tick of the scheduler.
     */
    public interface TickListener {
        void onTick();
    }
}
