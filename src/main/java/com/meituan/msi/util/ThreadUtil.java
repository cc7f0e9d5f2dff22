/*
 * Owns MSI's process-wide executors and the main-thread Handler. Both executors make daemon
 * threads, which do not keep the JVM from exiting; SERIAL has one thread, while POOL adds threads
 * on demand and reuses idle ones. The Handler is built lazily on first use and shared afterwards.
 */
package com.meituan.msi.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MSI's threads: SERIAL runs tasks one after another, in order; runAsync runs a task on the pool;
 * postDelayed posts to the main thread.
 */
public final class ThreadUtil {
    /**
     * Public so ThreadRunner.SecondaryThread can submit to it directly.
     */
    public static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "msi-serial");
        t.setDaemon(true);
        return t;
    });
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "msi-async");
        t.setDaemon(true);
        return t;
    });
    private static volatile Handler mainHandler;

    private ThreadUtil() {
    }

    public static void runAsync(Runnable task) {
        POOL.execute(task);
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            // Double-checked locking: the volatile field makes a Handler built by one thread
            // visible to the others, so only one is ever created.
            synchronized (ThreadUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        getMainHandler().postDelayed(task, delayMillis);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
