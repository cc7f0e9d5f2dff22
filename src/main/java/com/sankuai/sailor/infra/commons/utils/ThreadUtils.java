/*
 * Moves work between threads: background work goes to one shared cached thread pool, and
 * main-thread work goes through a single Handler bound to the main Looper. The many entry points
 * are thin forwards to execute, post, runOnMainThread or postDelayed, so changing one of those
 * four changes every alias that calls it.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程切换工具：后台任务走共享线程池，UI 任务走主线程 Handler。
 */
public final class ThreadUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Counter for worker names, so threads are named sailor-infra-1, sailor-infra-2 and so on in
     * creation order.
     */
    public static final AtomicInteger threadCount = new AtomicInteger();

    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "sailor-infra-" + threadCount.incrementAndGet());
        // Daemon threads do not hold the JVM open when only they remain.
        thread.setDaemon(true);
        return thread;
    });

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在后台线程池执行
     */
    public static void execute(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public static void executeOptimized(Runnable runnable) {
        execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runOnWorker(Runnable runnable) {
        execute(runnable);
    }

    public static void postTask(Runnable runnable) {
        execute(runnable);
    }

    /**
     * 总是抛到主线程消息队列，即使当前已在主线程
     */
    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMain(Runnable runnable) {
        post(runnable);
    }

    public static void postToMainThread(Runnable runnable) {
        post(runnable);
    }

    /**
     * 当前在主线程时直接执行，否则抛到主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        // Already on the main thread the runnable runs synchronously before this call returns;
        // elsewhere it is queued and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /**
     * The delay counts from now on the main Looper, and the runnable runs on the main thread.
     */
    public static void postDelayed(long delayMillis, Runnable runnable) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        postDelayed(delayMillis, runnable);
    }

    public static void runDelayed(long delayMillis, Runnable runnable) {
        postDelayed(delayMillis, runnable);
    }

    public static void c(long delayMillis, Runnable runnable) {
        postDelayed(delayMillis, runnable);
    }
}
