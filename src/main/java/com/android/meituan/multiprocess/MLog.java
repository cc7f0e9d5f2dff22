/*
 * Forwards static log calls to Logger and keeps no state: verbose writes at Log.VERBOSE with no
 * throwable, while info and error hand their arguments on unchanged.
 */
package com.android.meituan.multiprocess;

import android.util.Log;

/**
 * Logging front for diagnostics; writes through {@link Logger}.
 */
public final class MLog {
    private MLog() {
    }

    public static void verbose(String tag, String message) {
        Logger.write(Log.VERBOSE, tag, message, null);
    }

    public static void info(String tag, String message) {
        Logger.info(tag, message);
    }

    public static void error(String tag, Throwable throwable) {
        Logger.error(tag, throwable);
    }
}
