/*
 * Logs for the share module under the tag "SailorShare", passing a format and its arguments to the
 * multiprocess Logger at info (i), warning (n) or error (e) level.
 */
package com.dianping.codelog.Utils;

import com.android.meituan.multiprocess.Logger;

/**
 * Log of the share module: messages take {0}-style arguments.
 */
public final class c {
    static final String TAG = "SailorShare";

    private c() {
    }

    public static void i(String format, Object... args) {
        Logger.infoFormat(TAG, format, args);
    }

    public static void n(String format, Object... args) {
        Logger.warnFormat(TAG, format, args);
    }

    /**
     * The throwable comes before the format arguments in the Logger call.
     */
    public static void e(Throwable throwable, String format, Object... args) {
        Logger.error(TAG, format, throwable, args);
    }
}
