/*
 * Sends runnables to the main thread through the main handler from DensityUtils2, or to the
 * AsyncTask thread pool for background work.
 */
package com.sankuai.waimai.machpro.util;

import android.os.Looper;

/**
 * Main-thread helpers of MachPro.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns. From any other
        // thread it is queued and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            DensityUtils2.getMainHandler().post(runnable);
        }
    }

    public static void postOnMainThread(Runnable runnable, boolean atFront) {
        if (atFront) {
            // Posting at the front makes the runnable run before messages that are already waiting
            // in the main queue.
            DensityUtils2.getMainHandler().postAtFrontOfQueue(runnable);
        } else {
            DensityUtils2.getMainHandler().post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        DensityUtils2.getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
