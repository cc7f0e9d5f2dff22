/*
 * Thin wrappers over android.util.Log that write every message under the one tag "TMatrix", at
 * debug, info, warn or error level.
 */
package com.sankuai.waimai.touchmatrix.rebuild.utils;

import android.util.Log;

import java.util.Locale;

/**
 * The log of TouchMatrix, under one tag.
 */
public final class LogUtils2 {
    private static final String TAG = "TMatrix";

    private LogUtils2() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    /**
     * Formats with Locale.US, so the digits and separators in the text do not follow the device's
     * language.
     */
    public static void infoFormat(String format, Object... args) {
        Log.i(TAG, String.format(Locale.US, format, args));
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * Same as info; logInfo is too, and logError matches error.
     */
    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
