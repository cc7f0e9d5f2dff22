package com.android.meituan.multiprocess;

/**
 * Logging front for the passport modules; writes through {@link Logger}.
 */
public final class KLog {
    private KLog() {
    }

    public static void i(String tag, String format, Object... args) {
        Logger.infoFormat(tag, format, args);
    }

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }
}
