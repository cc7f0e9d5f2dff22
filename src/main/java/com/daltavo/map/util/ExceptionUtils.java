package com.daltavo.map.util;

/**
 * Logs a caught exception as {@link ErrorLogger} does.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static void logException(Throwable e, StringBuilder message) {
        ErrorLogger.log(e, message);
    }
}
