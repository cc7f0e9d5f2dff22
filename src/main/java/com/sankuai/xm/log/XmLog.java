/*
 * Static logging to logcat under the tag "XM". Most overloads take either a finished message or a
 * tag with a format and arguments. getInstance gives the single instance, which is needed only for
 * verbose, the one instance method.
 */
package com.sankuai.xm.log;

import android.util.Log;

/**
 * The IM SDK's log: lines go to logcat under "XM" with their tag; format arguments fill "%s".
 */
public final class XmLog {
    private static final String TAG = "XM";
    private static final XmLog INSTANCE = new XmLog();

    private XmLog() {
    }

    public static XmLog getInstance() {
        return INSTANCE;
    }

    /**
     * Joins the parts as "module::method message"; a null message leaves an empty tail, e.g.
     * ("IM", "send", null) gives "IM::send ".
     */
    public static String buildMessage(String module, String method, String message) {
        return module + "::" + method + " " + (message == null ? "" : message);
    }

    /**
     * The message is returned untouched when there are no arguments or no message. A format that
     * throws falls back to the message with each argument appended after a space.
     */
    private static String format(String message, Object... args) {
        if (args == null || args.length == 0 || message == null) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder(message);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(TAG, tag + ": " + format(message, args));
    }

    /**
     * The single-argument forms go through String.valueOf, so a null message is logged as "null".
     */
    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(TAG, tag + ": " + format(message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        Log.w(TAG, tag + ": " + format(message, args));
    }

    /**
     * This method and log(tag, message) do not format, unlike the tagged info and warn, so any %
     * in the message is written as is.
     */
    public static void error(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }

    public static void error(String tag, Throwable error, String message, Object... args) {
        Log.e(TAG, tag + ": " + format(message, args), error);
    }

    public static void error(Throwable error) {
        Log.e(TAG, "error", error);
    }

    public static void log(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }

    public static void logException(Throwable error) {
        Log.e(TAG, "exception", error);
    }

    public void verbose(String tag, String message, Object... args) {
        Log.v(TAG, tag + ": " + format(message, args));
    }
}
