/*
 * Static logging helpers, each forwarding one call to the multiprocess Logger at a matching level.
 */
package com.dianping.nvnetwork.util;

import com.android.meituan.multiprocess.Logger;

/**
 * Logging front of the runtime bridges; writes through the app log.
 */
public final class LogUtils {
    private LogUtils() {
    }

    /**
     * Debug has no level of its own here; it writes through Logger.log, the same as log.
     */
    public static void debug(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void info(String tag, String message) {
        Logger.info(tag, message);
    }

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    /**
     * A call with only a tag and a message binds to the two-argument log, not to this varargs
     * overload.
     */
    public static void log(String tag, String format, Object... args) {
        Logger.logFormat(tag, format, args);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Logger.errorWithCause(tag, message, throwable);
    }

    /**
     * The format comes before the throwable here, while Logger.error takes it after the throwable.
     */
    public static void logException(String tag, Throwable throwable, String format, Object... args) {
        Logger.error(tag, format, throwable, args);
    }

    public static void logFormat(String tag, String format, Object... args) {
        Logger.logFormat(tag, format, args);
    }

    public static void logWarning(String tag, String message) {
        Logger.warn(tag, message);
    }
}
