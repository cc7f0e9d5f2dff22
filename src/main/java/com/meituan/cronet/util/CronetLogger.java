/*
 * Debug, info and error logging under one fixed tag, with the parts joined into one line.
 */
package com.meituan.cronet.util;

import android.util.Log;

/**
 * Cronet's log: the given parts are joined into one line under the "cronet" tag.
 */
public final class CronetLogger {
    private static final String TAG = "cronet";

    private CronetLogger() {
    }

    /**
     * Appends each part with no separator, so ("a", 1) gives "a1". A null part shows as "null",
     * and a null array gives an empty line.
     */
    public static StringBuilder formatArgs(Object... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                sb.append(arg);
            }
        }
        return sb;
    }

    public static void log(Object... args) {
        Log.d(TAG, formatArgs(args).toString());
    }

    public static void info(Object... args) {
        Log.i(TAG, formatArgs(args).toString());
    }

    public static void logError(Throwable t) {
        // The message is the throwable's toString, and the stack trace is logged with it.
        Log.e(TAG, String.valueOf(t), t);
    }
}
