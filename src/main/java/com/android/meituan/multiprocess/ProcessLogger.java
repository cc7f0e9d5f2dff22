package com.android.meituan.multiprocess;

/**
 * Logging front for the codec and render code; writes through {@link Logger}.
 */
public final class ProcessLogger {
    private ProcessLogger() {
    }

    public static void logInfo(String tag, String message) {
        Logger.info(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Logger.errorWithCause(tag, message, throwable);
    }
}
