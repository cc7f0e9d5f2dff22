/*
 * Static logging helpers that pass a tag with a message, throwable or format arguments straight to
 * the multiprocess Logger.
 */
package com.dianping.nvnetwork.util;

import com.android.meituan.multiprocess.Logger;

/**
 * Logging front of the container bridges; writes through the app log.
 */
public final class LogUtil {
    static final String DEFAULT_TAG = "nvnetwork";

    private LogUtil() {
    }

    public static void info(String tag, String message) {
        Logger.info(tag, message);
    }

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void error(String tag, Throwable throwable) {
        Logger.error(tag, throwable);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        Logger.infoFormat(tag, format, args);
    }

    /**
     * Same as log, but with the fixed tag nvnetwork in place of a caller's tag.
     */
    public static void print(String message) {
        Logger.log(DEFAULT_TAG, message);
    }
}
