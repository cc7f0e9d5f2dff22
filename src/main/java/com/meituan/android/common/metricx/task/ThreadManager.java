/*
 * Gives the metrics code one process-wide set of threads. Network and file tasks each get a
 * single-thread executor, so tasks of one kind run one at a time in submission order. A single
 * scheduler runs delayed and periodic tasks. A HandlerThread looper is created on the first
 * request for it.
 */
package com.meituan.android.common.metricx.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The metrics SDK's threads: one for network work, one for file work, one scheduler, and a
 * background looper.
 */
public final class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    private final ExecutorService net = Executors.newSingleThreadExecutor();
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private volatile Handler bgHandler;

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void postNet(Runnable task) {
        net.execute(task);
    }

    public void postIO(Runnable task) {
        io.execute(task);
    }

    public void postRunnableDelayed(Runnable task, long delayMs) {
        scheduler.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public void scheduleAtFixedRate(Runnable task, long initialDelayMs, long periodMs) {
        // At a fixed rate, a run that outlasts the period makes the next start late rather than
        // overlap. A run that throws stops the later runs, and all of them share the one thread
        // with delayed tasks.
        scheduler.scheduleAtFixedRate(task, initialDelayMs, periodMs, TimeUnit.MILLISECONDS);
    }

    public Looper getMetricsBgLooper() {
        // Double-checked on the volatile bgHandler so the thread is started once. The Handler is
        // kept only to hold its looper.
        if (bgHandler == null) {
            synchronized (this) {
                if (bgHandler == null) {
                    HandlerThread thread = new HandlerThread("metrics-bg");
                    thread.start();
                    bgHandler = new Handler(thread.getLooper());
                }
            }
        }
        return bgHandler.getLooper();
    }
}
