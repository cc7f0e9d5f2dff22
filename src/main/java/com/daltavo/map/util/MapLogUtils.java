package com.daltavo.map.util;

/**
 * Logs a caught exception as {@link ErrorLogger} does.
 */
public final class MapLogUtils {
    private MapLogUtils() {
    }

    public static void logError(Throwable e, StringBuilder message) {
        ErrorLogger.log(e, message);
    }
}
