package com.meituan.android.dynamiclayout.utils;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.dynamiclayout.utils.log.LogSink;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logging of the dynamic layout engine. A message is a tag, a format string and its arguments
 * (String.format; when the format does not take them, the arguments are appended). Each line goes
 * to logcat under "DynamicLayout" and to every registered {@link LogSink}. The many names are the
 * ones the callers use; they map onto the five levels of LogSink.
 */
public final class Logger2 {

    public static final String LOG_TAG = "DynamicLayout";

    private static final CopyOnWriteArrayList<LogSink> sinks = new CopyOnWriteArrayList<>();

    private Logger2() {
    }

    /**
     * String.format of the arguments; when the format is empty the arguments are joined by
     * spaces, and when formatting fails they are appended to the format.
     */
    public static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format == null ? "" : format;
        }
        if (TextUtils.isEmpty(format)) {
            return TextUtils.join(" ", args);
        }
        try {
            return String.format(format, args);
        } catch (Exception e) {
            return format + " " + TextUtils.join(" ", args);
        }
    }

    private static String join(Object... parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof Throwable) {
                builder.append(Log.getStackTraceString((Throwable) part));
            } else {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    private static void print(int priority, String tag, String detail, Throwable e, Object... args) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(tag)) {
            builder.append('[').append(tag).append("] ");
        }
        builder.append(format(detail, args));
        if (e != null) {
            builder.append('\n').append(Log.getStackTraceString(e));
        }
        Log.println(priority, LOG_TAG, builder.toString());
        for (LogSink sink : sinks) {
            try {
                switch (priority) {
                    case Log.DEBUG:
                    case Log.VERBOSE:
                        sink.debug(tag, detail, args);
                        break;
                    case Log.INFO:
                        sink.info(tag, detail, args);
                        break;
                    case Log.WARN:
                        sink.warn(tag, detail, e, args);
                        break;
                    case Log.ASSERT:
                        sink.fatal(tag, detail, e, args);
                        break;
                    default:
                        sink.error(tag, detail, e, args);
                        break;
                }
            } catch (Throwable t) {
                Log.e(LOG_TAG, "log sink failed", t);
            }
        }
    }

    // ==================== debug ====================

    public static void debug(String tag, String detail, Object... args) {
        print(Log.DEBUG, tag, detail, null, args);
    }

    public static void logDebug(String tag, String detail, Object... args) {
        print(Log.DEBUG, tag, detail, null, args);
    }

    public static void log(String tag, String detail, Object... args) {
        print(Log.DEBUG, tag, detail, null, args);
    }

    public static void log(String tag, Object... args) {
        print(Log.DEBUG, tag, join(args), null);
    }

    public static void log(String tag, Throwable e) {
        print(Log.DEBUG, tag, null, e);
    }

    /**
     * The first part is the tag; the others are joined into the message.
     */
    public static void log(Object[] parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        Object[] rest = new Object[parts.length - 1];
        System.arraycopy(parts, 1, rest, 0, rest.length);
        print(Log.DEBUG, String.valueOf(parts[0]), join(rest), null);
    }

    public static void logFormat(String tag, String detail, Object... args) {
        print(Log.DEBUG, tag, detail, null, args);
    }

    public static void logFormat(String tag, String detail, Throwable e, Object... args) {
        print(Log.DEBUG, tag, detail, e, args);
    }

    // ==================== info ====================

    public static void info(String tag, String detail, Object... args) {
        print(Log.INFO, tag, detail, null, args);
    }

    public static void i(String tag, String detail, Object... args) {
        print(Log.INFO, tag, detail, null, args);
    }

    public static void c(String tag, String detail, Object... args) {
        print(Log.INFO, tag, detail, null, args);
    }

    public static void logInfo(String tag, String detail, Object... args) {
        print(Log.INFO, tag, detail, null, args);
    }

    // ==================== warn ====================

    public static void warn(String tag, String detail, Object... args) {
        print(Log.WARN, tag, detail, null, args);
    }

    public static void warn(String tag, String detail, Throwable e, Object... args) {
        print(Log.WARN, tag, detail, e, args);
    }

    public static void warn(String tag, Throwable e) {
        print(Log.WARN, tag, null, e);
    }

    public static void logWarning(String tag, String detail, Object... args) {
        print(Log.WARN, tag, detail, null, args);
    }

    public static void j(String tag, String detail, Object... args) {
        print(Log.WARN, tag, detail, null, args);
    }

    // ==================== error ====================

    public static void error(String tag, Throwable e) {
        print(Log.ERROR, tag, null, e);
    }

    public static void error(String tag, String detail, Object... args) {
        print(Log.ERROR, tag, detail, null, args);
    }

    public static void error(String tag, String detail, Throwable e, Object... args) {
        print(Log.ERROR, tag, detail, e, args);
    }

    /**
     * The parts after the tag are joined into the message.
     */
    public static void error(String tag, Object... parts) {
        print(Log.ERROR, tag, join(parts), null);
    }

    public static void e(String tag, String detail, Throwable e, Object... args) {
        print(Log.ERROR, tag, detail, e, args);
    }

    public static void g(String tag, Throwable e) {
        print(Log.ERROR, tag, null, e);
    }

    public static void alarm(String tag, String detail, Object... args) {
        print(Log.ERROR, tag, detail, null, args);
    }

    public static void errorFormat(String tag, String detail, Throwable e, Object... args) {
        print(Log.ERROR, tag, detail, e, args);
    }

    public static void logError(String tag, Throwable e) {
        print(Log.ERROR, tag, null, e);
    }

    public static void logError(String tag, String detail, Object... args) {
        print(Log.ERROR, tag, detail, null, args);
    }

    public static void logError(String tag, String detail, Throwable e, Object... args) {
        print(Log.ERROR, tag, detail, e, args);
    }

    public static void logException(String tag, Throwable e) {
        print(Log.ERROR, tag, null, e);
    }

    public static void logException(Throwable e) {
        print(Log.ERROR, null, null, e);
    }

    public static void logThrowable(String tag, Throwable e) {
        print(Log.ERROR, tag, null, e);
    }

    public static void logThrowable(String tag, String detail, Throwable e, Object... args) {
        print(Log.ERROR, tag, detail, e, args);
    }

    public static void logFormatWithThrowable(String tag, String detail, Throwable e, Object... args) {
        print(Log.ERROR, tag, detail, e, args);
    }

    public static void logFormattedError(String tag, String detail, Throwable e, Object... args) {
        print(Log.ERROR, tag, detail, e, args);
    }

    // ==================== report ====================

    /**
     * An error for the reporting sinks as well as logcat.
     */
    public static void reportError(String tag, String detail, Object... args) {
        print(Log.ERROR, tag, detail, null, args);
    }

    public static void reportException(Throwable e) {
        print(Log.ERROR, null, null, e);
    }
}
