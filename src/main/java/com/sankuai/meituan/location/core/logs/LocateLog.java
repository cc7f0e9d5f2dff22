package com.sankuai.meituan.location.core.logs;

import android.util.Log;

/**
 * The location SDK's log, under one tag.
 */
public final class LocateLog {
    private static final String TAG = "LocateLog";

    private LocateLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    /** Logs at the given android.util.Log priority (2 verbose ... 6 error). */
    public static void log(int priority, String message) {
        Log.println(priority, TAG, message);
    }
}
