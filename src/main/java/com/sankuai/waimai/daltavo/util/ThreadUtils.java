/*
 * Gives shared access to a bundle-loading thread pool and to a handler on the main thread.
 * execute() hands work to the pool. runOnMainThread() and postOnMainThread() run a task at once
 * when already on the main thread and otherwise queue it on the main handler.
 */
package com.sankuai.waimai.daltavo.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {
    public static final Handler mainHandler = DensityUtils2.getMainHandler();

    //mach bundle 相关线程池
    public static final ThreadPoolExecutor bundleLoadExecutor = com.sankuai.android.jarvis.ThreadPools.newExecutor(
            "mp_bundle_load_opt", 2, 4, 10L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());

    public static void execute(Runnable command) {
        bundleLoadExecutor.execute(command);
    }

    public static boolean isMainThread() {
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }

    public static void runOnMainThread(Runnable runnable) {
        postOnMainThread(runnable, false);
    }

    /**
     * On the main thread the task runs synchronously, before this method returns, and isAtFront
     * has no effect; from other threads isAtFront puts the task ahead of messages already queued.
     */
    public static void postOnMainThread(Runnable runnable, boolean isAtFront) {
        if (isMainThread()) {
            runnable.run();
        } else {
            if (isAtFront) {
                mainHandler.postAtFrontOfQueue(runnable);
            } else {
                mainHandler.post(runnable);
            }
        }
    }

    /**
     * 在主线程中延迟 1 秒执行
     */
    public static void postDelayed(Runnable runnable) {
        mainHandler.postDelayed(runnable, 1000L);
    }
}
