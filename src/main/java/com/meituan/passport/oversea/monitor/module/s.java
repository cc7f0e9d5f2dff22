package com.meituan.passport.oversea.monitor.module;

import android.util.Log;

/**
 * The network and media logs of the app, under the short name its callers use.
 */
public final class s {

    private static final String TAG = "SailorNetwork";

    /** An error, as a format and its arguments. */
    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    /** A request that threw before it got an answer. */
    public static void h(Throwable tr, String url) {
        Log.e(TAG, "request failed: " + url, tr);
    }

    /** A request that failed on the way. */
    public static void k(String url) {
        Log.e(TAG, "request error: " + url);
    }

    /** An answer whose body is not JSON, passed on unread. */
    public static void o(String url) {
        Log.i(TAG, "response is not json: " + url);
    }
}
