package com.dianping.nvnetwork.util;

import com.android.meituan.multiprocess.Logger;

/**
 * Log of the launch pages and the location bridge, under the caller's tag: formatted messages
 * take {0}-style arguments.
 */
public final class b {
    static final String TAG = "SailorLaunch";

    private b() {
    }

    public static void p(String tag, String message) {
        Logger.info(tag, message);
    }

    public static void q(String tag, String format, Object... args) {
        Logger.infoFormat(tag, format, args);
    }

    public static void h(String tag, String message) {
        Logger.warn(tag, message);
    }

    /**
     * A message without a tag of its own, under the launch tag.
     */
    public static void y(String message) {
        Logger.warn(TAG, message);
    }

    public static void j(String tag, Throwable throwable) {
        Logger.error(tag, throwable);
    }

    public static void i(String tag, String message, Throwable throwable) {
        Logger.errorWithCause(tag, message, throwable);
    }
}
