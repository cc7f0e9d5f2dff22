/*
 * Drives a periodic tick for one listener. start schedules a StatusPollTask every 500 ms on a
 * single-thread scheduler, and the task calls onTick only while status is 0 (set by start) or 2
 * (set by resume). pause only changes state, so the schedule keeps running but ticks are skipped.
 * stop and release clear the listener and shut the scheduler down.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class NetStatusMonitor {

    public interface StatusListener { void onTick(); }

    public final AtomicInteger status = new AtomicInteger(-1);
    public final AtomicReference<StatusListener> listener = new AtomicReference<>();
    public ScheduledExecutorService executor;
    public boolean paused;

    public final void pause() { paused = true; status.set(1); }

    public final void release() {
        status.set(4);
        listener.set(null);
        try {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (Throwable ignored) {}
    }

    public final void resume() {
        status.set(2);
        paused = false;
    }

    public final void start(StatusListener l) {
        // While paused, start only resumes the existing schedule: no second poll task is added,
        // and the listener passed in is not stored.
        if (paused) { resume(); return; }
        status.set(0);
        paused = false;
        if (listener.get() != l) listener.getAndSet(l);
        // A shut-down scheduler rejects new tasks, so a fresh one is created after stop or
        // release.
        if (executor == null || executor.isShutdown())
            executor = JarvisExecutors.createSingleThreadScheduler("ks_player_net_status");
        executor.scheduleAtFixedRate(new StatusPollTask(this), 0, 500, TimeUnit.MILLISECONDS);
    }

    public final void stop() {
        status.set(3);
        paused = false;
        listener.set(null);
        try {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (Throwable ignored) {}
    }
}
