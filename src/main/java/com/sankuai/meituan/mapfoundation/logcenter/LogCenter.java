package com.sankuai.meituan.mapfoundation.logcenter;

import android.util.Log;

/**
 * 地图基础库的日志出口: every line of the map SDK goes to the Android log under one tag, at the
 * priority its caller names (the android.util.Log levels, 2 verbose to 7 assert).
 */
public final class LogCenter {
    public static final String TAG = "MTMapLog";

    private LogCenter() {
    }

    public static void log(int priority, String message) {
        Log.println(priority, TAG, message == null ? "null" : message);
    }

    public static void debug(String message) {
        log(Log.DEBUG, message);
    }

    public static void info(String message) {
        log(Log.INFO, message);
    }

    public static void e(String message) {
        log(Log.ERROR, message);
    }
}
