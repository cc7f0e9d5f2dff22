/*
 * Joins a tag's values with single spaces into one Android log line. d, i, w and df write only
 * while enabled is set, and e always writes.
 */
package com.meituan.android.common.metricx.utils;

import android.util.Log;

/**
 * The metrics SDK's log: a tag and any number of values, joined with spaces.
 */
public final class XLog {
    /**
     * Public and volatile, so any thread can turn the debug, info and warning logs off for every
     * caller at once.
     */
    public static volatile boolean enabled = true;

    private XLog() {
    }

    /**
     * Nested arrays are joined recursively, throwables become their stack trace, and null values
     * print as "null". Example: join("a", new Object[]{1, 2}, null) gives "a 1 2 null". No space
     * is added while the text so far is empty.
     */
    static String join(Object... args) {
        if (args == null) {
            // Reached when the array itself is null, as with a call passing (Object[]) null.
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object a : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            if (a instanceof Object[]) {
                sb.append(join((Object[]) a));
            } else if (a instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) a));
            } else {
                sb.append(a);
            }
        }
        return sb.toString();
    }

    public static void d(String tag, Object... args) {
        if (enabled) {
            Log.d(tag, join(args));
        }
    }

    public static void i(String tag, Object... args) {
        if (enabled) {
            Log.i(tag, join(args));
        }
    }

    public static void w(String tag, Object... args) {
        if (enabled) {
            Log.w(tag, join(args));
        }
    }

    public static void e(String tag, Object... args) {
        Log.e(tag, join(args));
    }

    /** Logs the format with its values, as String.format makes it. */
    public static void df(String tag, String format, Object... args) {
        if (enabled) {
            // A null format falls back to joining the values. A format that does not match the
            // values throws IllegalFormatException out of this method.
            Log.d(tag, format == null ? join(args) : String.format(format, args));
        }
    }
}
