/*
 * Static logging that writes each line to logcat under the tag "XM", with the caller's tag put
 * before the text. Each method maps to the matching Log level, and log writes at info level, the
 * same as info.
 */
package com.sankuai.xm.log;

import android.util.Log;

/**
 * The IM SDK's tagged log, as its modules call it: lines go to logcat under "XM" with their tag;
 * format arguments fill "%s" (see XmLog).
 */
public final class Logger {
    private static final String TAG = "XM";

    private Logger() {
    }

    /**
     * Formats only when there is a message and at least one argument. If String.format throws,
     * each argument is appended after a space instead, e.g. ("Net", "%d items", "x") gives "Net:
     * %d items x". A null message gives "tag: null".
     */
    private static String line(String tag, String message, Object... args) {
        String text = message;
        if (message != null && args != null && args.length > 0) {
            try {
                text = String.format(message, args);
            } catch (RuntimeException e) {
                StringBuilder sb = new StringBuilder(message);
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
                text = sb.toString();
            }
        }
        return tag + ": " + text;
    }

    public static void verbose(String tag, String message, Object... args) {
        Log.v(TAG, line(tag, message, args));
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(TAG, line(tag, message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(TAG, line(tag, message, args));
    }

    public static void log(String tag, String message, Object... args) {
        Log.i(TAG, line(tag, message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        Log.w(TAG, line(tag, message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(TAG, line(tag, message, args));
    }

    public static void error(String tag, Throwable error, String message, Object... args) {
        Log.e(TAG, line(tag, message, args), error);
    }

    /**
     * These two take no message: the line is the tag plus a fixed word, and the throwable is
     * passed to Log.e so its stack trace is logged.
     */
    public static void error(String tag, Throwable error) {
        Log.e(TAG, tag + ": error", error);
    }

    public static void exception(String tag, Throwable error) {
        Log.e(TAG, tag + ": exception", error);
    }
}
