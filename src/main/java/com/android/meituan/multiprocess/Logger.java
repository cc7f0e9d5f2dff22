/*
 * Sends every log call through write, which prints a line to logcat at the call's priority and
 * passes the same text to Logan with LOGAN_TYPE and the tag. The format variants first go through
 * format, which applies MessageFormat only when arguments are given. Nothing filters by level, so
 * debug lines are written just like errors.
 */
package com.android.meituan.multiprocess;

import android.util.Log;

import com.dianping.networklog.Logan;

import java.text.MessageFormat;

/**
 * The app's tagged log: each line goes to logcat and to Logan (type 3, tagged with its tag).
 * The format variants take MessageFormat placeholders ({0}, {1} ...).
 */
public final class Logger {
    static final int LOGAN_TYPE = 3;

    private Logger() {
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        write(Log.INFO, tag, format(format, args), null);
    }

    public static void log(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void logFormat(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, format(format, args), null);
    }

    /**
     * Behaves exactly like warnFormat: both format their text and then write at WARN.
     */
    public static void warn(String tag, String format, Object... args) {
        write(Log.WARN, tag, format(format, args), null);
    }

    public static void warnFormat(String tag, String format, Object... args) {
        write(Log.WARN, tag, format(format, args), null);
    }

    /**
     * With an empty message, write emits the stack trace alone, with no leading blank line.
     */
    public static void error(String tag, Throwable throwable) {
        write(Log.ERROR, tag, "", throwable);
    }

    public static void error(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String format, Throwable throwable, Object... args) {
        write(Log.ERROR, tag, format(format, args), throwable);
    }

    public static void errorWithCause(String tag, String message, Throwable cause) {
        write(Log.ERROR, tag, message, cause);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        write(Log.WARN, tag, "", throwable);
    }

    public static void reportError(String tag, String message, Throwable throwable) {
        write(Log.ERROR, tag, message, throwable);
    }

    /**
     * MessageFormat with the arguments; without arguments the text is kept as it is.
     */
    static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        // Without arguments the text is returned untouched, so a plain message that holds { or '
        // is not parsed. With arguments, MessageFormat treats ' as a quote, so "it's {0}" comes
        // out as "its {0}".
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return MessageFormat.format(format, args);
        } catch (IllegalArgumentException e) {
            // A malformed pattern such as "a {x}" with argument 1 throws IllegalArgumentException,
            // and the line is written as "a {x} [1]" so it is still logged.
            return format + " " + java.util.Arrays.toString(args);
        }
    }

    /**
     * Writes "message" (plus the throwable's stack trace) under the tag to logcat and Logan.
     */
    static void write(int priority, String tag, String message, Throwable throwable) {
        String text = message == null ? "" : message;
        if (throwable != null) {
            // The stack trace goes after a newline, or alone when there is no message, so "failed"
            // with an exception becomes "failed", a newline, then the trace.
            text = text.isEmpty() ? Log.getStackTraceString(throwable)
                    : text + "\n" + Log.getStackTraceString(throwable);
        }
        // Replacing a null tag keeps both sinks from receiving null; string concatenation would
        // otherwise put "null " at the front of the Logan line.
        String safeTag = tag == null ? "" : tag;
        Log.println(priority, safeTag, text);
        // Logan gets the tag twice, as a prefix of the text and as the only entry of the tag
        // array, always under type 3.
        Logan.w(safeTag + " " + text, LOGAN_TYPE, new String[]{safeTag});
    }
}
