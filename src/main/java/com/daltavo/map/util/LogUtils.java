package com.daltavo.map.util;

/**
 * Logs a caught exception as {@link ErrorLogger} does.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void logException(Throwable e, StringBuilder message) {
        ErrorLogger.log(e, message);
    }
}
