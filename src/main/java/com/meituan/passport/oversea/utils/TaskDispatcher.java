/*
 * Runs passport work off the UI thread on one daemon worker, in the order it is handed in, and
 * posts UI work to the main looper through a handler made on first use.
 */
package com.meituan.passport.oversea.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Passport's background work runs on one worker thread; UI work is posted to the main thread.
 */
public final class TaskDispatcher {
    /**
     * With a single thread, tasks never overlap. The thread is a daemon, so it does not keep the
     * process alive.
     */
    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "passport-task");
        t.setDaemon(true);
        return t;
    });
    private static volatile Handler mainHandler;

    private TaskDispatcher() {
    }

    public static void execute(Runnable task) {
        WORKER.execute(task);
    }

    public static void executeDelayed(Runnable task, long delayMs) {
        // A negative delay is clamped to 0, so a delay of -50 runs as soon as the worker is free.
        WORKER.schedule(task, Math.max(0, delayMs), TimeUnit.MILLISECONDS);
    }

    public static void post(Runnable task) {
        // The handler is created on first post without a lock, so two first callers may each build
        // one; both post to the main looper.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
