package com.android.meituan.multiprocess;

/**
 * Logging front for the call code; writes through {@link Logger}.
 */
public final class MultiProcessLog {
    private MultiProcessLog() {
    }

    public static void info(String tag, String message) {
        Logger.info(tag, message);
    }

    public static void error(String tag, String message) {
        Logger.error(tag, message);
    }
}
