/*
 * Forwards static calls to Logger and keeps no state: i formats its arguments through infoFormat,
 * logEvent logs the event as an info message, and e writes at Log.ERROR under the fixed tag
 * "PltLogan".
 */
package com.android.meituan.multiprocess;

import android.util.Log;

/**
 * Logging front for the platform tasks; writes through {@link Logger}.
 */
public final class PltLogan {
    private PltLogan() {
    }

    public static void i(String tag, String format, Object... args) {
        Logger.infoFormat(tag, format, args);
    }

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void logEvent(String tag, String event) {
        Logger.info(tag, event);
    }

    public static void e(String message, Throwable throwable) {
        Logger.write(Log.ERROR, "PltLogan", message, throwable);
    }
}
