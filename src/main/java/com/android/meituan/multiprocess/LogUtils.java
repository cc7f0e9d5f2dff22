/*
 * Static front over Logger that only forwards each call; it keeps no state and filters nothing.
 */
package com.android.meituan.multiprocess;

import android.util.Log;

/**
 * Logging front used by the feature code; writes through {@link Logger}.
 */
public final class LogUtils {
    private LogUtils() {
    }

    /**
     * Behaves the same as log: both write at DEBUG priority.
     */
    public static void debug(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void logFormat(String tag, String format, Object... args) {
        Logger.logFormat(tag, format, args);
    }

    public static void info(String tag, String message) {
        Logger.info(tag, message);
    }

    /**
     * The message is passed to Logger.warn as a format with no arguments, so it is written
     * verbatim, braces and quotes included.
     */
    public static void warn(String tag, String message) {
        Logger.warn(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Logger.errorWithCause(tag, message, throwable);
    }

    public static void exception(String tag, Throwable throwable) {
        Logger.error(tag, throwable);
    }

    public static void logError(String tag, String format, Throwable throwable, Object... args) {
        Logger.error(tag, format, throwable, args);
    }

    /**
     * Only renders the trace and logs nothing. A null throwable gives an empty string.
     */
    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
