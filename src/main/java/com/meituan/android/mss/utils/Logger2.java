/*
 * Passes messages to android.util.Log at verbose, debug and info levels; String.valueOf turns a
 * null message into the text "null".
 */
package com.meituan.android.mss.utils;

import android.util.Log;

/**
 * The upload SDK's log.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
