package com.meituan.metrics;

import android.os.Looper;

/**
 * Helpers of the launch monitors.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The main thread's current stack, one frame a line.
     */
    public static String getMainThreadStackTrace() {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            builder.append(element.toString()).append('\n');
        }
        return builder.toString();
    }
}
