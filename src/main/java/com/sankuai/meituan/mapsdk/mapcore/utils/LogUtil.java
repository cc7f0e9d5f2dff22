package com.sankuai.meituan.mapsdk.mapcore.utils;

import android.util.Log;

import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;

/**
 * The map core's log lines, written through the map SDK's LogCenter; an exception is logged with
 * its message and stack trace after the caller's text.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String message) {
        LogCenter.info(message);
    }

    public static void i(String message) {
        LogCenter.info(message);
    }

    public static void logDebug(String message) {
        LogCenter.debug(message);
    }

    public static void logError(String message) {
        LogCenter.e(message);
    }

    public static void logException(Throwable e, String message) {
        LogCenter.e(message + Log.getStackTraceString(e));
    }
}
