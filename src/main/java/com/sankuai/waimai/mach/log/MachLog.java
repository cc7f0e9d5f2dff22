package com.sankuai.waimai.mach.log;

import android.util.Log;

/**
 * Mach's log lines.
 */
public final class MachLog {
    private static final String TAG = "Mach";

    /**
     * The level at which the SDK's own log lines are handed to the log monitor.
     */
    public static int logLevel = LogLevel.INFO;

    private MachLog() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
