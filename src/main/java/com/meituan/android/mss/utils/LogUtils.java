/*
 * Thin wrappers over android.util.Log at debug, info, warn and error levels, two of which fill
 * MessageFormat placeholders first.
 */
package com.meituan.android.mss.utils;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Logs with {0}-style placeholders, and caught exceptions with where they happened.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logFormat(String tag, String pattern, Object... args) {
        try {
            // Doubling single quotes keeps them literal, since MessageFormat reads a lone quote as
            // the start of quoted text, so "it's {0}" with 5 logs "it's 5".
            Log.d(tag, MessageFormat.format(pattern.replace("'", "''"), args));
        } catch (IllegalArgumentException e) {
            Log.d(tag, pattern);
        }
    }

    public static void logException(String tag, Exception e, Object... where) {
        // The first element of where is the pattern and the rest are its arguments; an empty where
        // logs an empty message with the exception.
        Log.w(tag, where.length == 0 ? "" : MessageFormat.format(String.valueOf(where[0]).replace("'", "''"),
                java.util.Arrays.copyOfRange(where, 1, where.length)), e);
    }

    public static void logError(String tag, String message, Exception e, String where) {
        Log.e(tag, message + " at " + where, e);
    }
}
