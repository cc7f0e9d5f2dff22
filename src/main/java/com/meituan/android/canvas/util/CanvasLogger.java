package com.meituan.android.canvas.util;

import android.util.Log;

/**
 * The canvas's log, at the given android.util.Log priority (5 warn, 6 error ...).
 */
public final class CanvasLogger {

    private static final String TAG = "MTCanvas";

    public static void log(int priority, String message) {
        Log.println(priority, TAG, message);
    }
}
