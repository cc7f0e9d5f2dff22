package com.sankuai.sailor.data.analysis.utils;

import com.android.meituan.multiprocess.TunnelLogger;

/**
 * Log helpers shared by the Mach modules. Messages take MessageFormat arguments ({0}, {1} ...).
 */
public final class AnalysisLog {

    private AnalysisLog() {
    }

    public static void log(String tag, String format, Object... args) {
        TunnelLogger.logFormattedTagged(tag, format, args);
    }

    public static void logInfo(String tag, String format, Object... args) {
        TunnelLogger.logFormattedTagged(tag, format, args);
    }

    public static void logWarning(String tag, String format, Object... args) {
        TunnelLogger.logFormattedTagged(tag, format, args);
    }

    /**
     * The message is logged as it is, without formatting.
     */
    public static void logMessage(String tag, String message) {
        TunnelLogger.logTagged(tag, message);
    }

    public static void logError(Throwable throwable, String tag, String format, Object... args) {
        TunnelLogger.logFormattedThrowable(tag, format, throwable, args);
    }

    /**
     * A null value counts as 0.
     */
    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }
}
