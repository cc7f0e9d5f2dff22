package com.dianping.monitor;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Log of the monitor library (logcat tag "monitor"), and its output directory.
 */
public final class Log2 {
    public static final String TAG = "monitor";

    private Log2() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void printException(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void logThrowable(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }

    /**
     * The directory for the library's output files (cache/monitor), created when missing.
     */
    public static String getOutputDir(Context context) {
        File dir = new File(context.getCacheDir(), "monitor");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
