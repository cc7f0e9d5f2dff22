package com.sankuai.meituan.location.collector;

import android.content.Context;

/**
 * Starts and stops the collection: while started, the fixes the locator hands to
 * CollectorLocatorManager are kept for the report.
 */
public final class LocationCollector {
    private static volatile Context context;
    private static volatile boolean started;

    private LocationCollector() {
    }

    public static void startReportNew(Context value) {
        if (value == null) {
            return;
        }
        Context app = value.getApplicationContext();
        context = app != null ? app : value;
        started = true;
    }

    public static void stopCollector() {
        started = false;
        CollectorLocatorManager.getInstance().clear();
    }

    public static boolean isStarted() {
        return started;
    }

    public static Context getContext() {
        return context;
    }
}
