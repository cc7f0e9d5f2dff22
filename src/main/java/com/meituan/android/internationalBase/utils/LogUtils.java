package com.meituan.android.internationalBase.utils;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Logs with {0}-style placeholders filled from the arguments.
 */
public final class LogUtils {
    private LogUtils() {
    }

    static String format(String pattern, Object... args) {
        // With no arguments or a null pattern, MessageFormat is skipped and the pattern, or
        // "null", is logged as is.
        if (args == null || args.length == 0 || pattern == null) {
            return String.valueOf(pattern);
        }
        try {
            // Quotes are doubled so MessageFormat prints them instead of quoting: "can't {0}" with
            // "pay" gives "can't pay".
            return MessageFormat.format(pattern.replace("'", "''"), args);
        } catch (IllegalArgumentException e) {
            // A malformed pattern, such as an unclosed brace, is logged raw rather than thrown.
            return pattern;
        }
    }

    public static void log(String tag, String pattern, Object... args) {
        Log.d(tag, format(pattern, args));
    }

    public static void info(String tag, String pattern, Object... args) {
        Log.i(tag, format(pattern, args));
    }

    public static void warn(String tag, String pattern, Object... args) {
        Log.w(tag, format(pattern, args));
    }

    public static void error(String tag, Throwable t, String pattern, Object... args) {
        Log.e(tag, format(pattern, args), t);
    }
}
