/*
 * Forwards static info, log, warn and error calls to Logger and keeps no state. logError joins an
 * array of parts into one message and sends the first Throwable among them as the cause.
 */
package com.android.meituan.multiprocess;

/**
 * Logging front for cross-process tasks; writes through {@link Logger}.
 */
public final class MultiProcessLogger {
    private MultiProcessLogger() {
    }

    public static void info(String tag, String message) {
        Logger.info(tag, message);
    }

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void warn(String tag, String message) {
        Logger.warn(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Logger.errorWithCause(tag, message, throwable);
    }

    /**
     * Logs the parts as one message; a Throwable among them is logged with its stack trace.
     */
    public static void logError(String tag, Object[] parts) {
        Throwable throwable = null;
        StringBuilder message = new StringBuilder();
        // A null array logs an empty message with no cause.
        if (parts != null) {
            for (Object part : parts) {
                // Only the first Throwable becomes the cause; a later one is appended as text,
                // like any other part.
                if (part instanceof Throwable && throwable == null) {
                    throwable = (Throwable) part;
                } else {
                    // A space goes between parts but not before the first: {"a", 3, ex} gives "a
                    // 3" with ex as the cause, and a null part appends "null".
                    if (message.length() > 0) {
                        message.append(' ');
                    }
                    message.append(part);
                }
            }
        }
        Logger.errorWithCause(tag, message.toString(), throwable);
    }
}
