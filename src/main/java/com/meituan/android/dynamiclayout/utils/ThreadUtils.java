/*
 * Tells whether the caller is on the main thread, and runs work there either directly or through
 * one shared main-looper Handler.
 */
package com.meituan.android.dynamiclayout.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // Runs at once on the main thread, otherwise posts to it.
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            // Posted work runs later, in main-queue order, after this call has returned.
            MAIN_HANDLER.post(runnable);
        }
    }
}
