/*
 * Prefixes each tag with the logger's name and passes the values to XLog, so metricx logs carry
 * tags like "metricx.<tag>". The only logger is the metricx one, built once.
 */
package com.meituan.android.common.metricx.utils;

/**
 * A named logger of the metrics SDK.
 */
public final class Logger {
    private static final Logger METRICX = new Logger("metricx");

    public final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getMetricxLogger() {
        return METRICX;
    }

    public void d(String tag, Object... args) {
        XLog.d(name + "." + tag, args);
    }

    public void i(String tag, Object... args) {
        XLog.i(name + "." + tag, args);
    }

    public void e(String tag, Object... args) {
        XLog.e(name + "." + tag, args);
    }
}
