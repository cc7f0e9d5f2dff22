/*
 * Static wrappers over android.util.Log at debug, warning and error level; each message goes
 * through String.valueOf, so a null message logs as the text "null".
 */
package com.meituan.android.data.prefetch;

import android.util.Log;

/**
 * The prefetch module's log.
 */
public final class PrefetchLog {
    private PrefetchLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Exception e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
