package com.dianping.monitor.impl;

/**
 * Process-wide settings of the monitor: the app id, the union id, the report URL and the debug
 * switch.
 */
public final class MonitorConfig {
    public static boolean DEBUG = false;
    private static volatile int appId;
    private static volatile String unionId;
    private static volatile String reportUrl;

    private MonitorConfig() {
    }

    public static void setAppId(int id) {
        appId = id;
    }

    public static int getAppId() {
        return appId;
    }

    public static String getUnionId() {
        return unionId;
    }

    static void setUnionId(String id) {
        unionId = id;
    }

    public static String getReportUrl() {
        return reportUrl;
    }

    public static void setReportUrl(String url) {
        reportUrl = url;
    }
}
