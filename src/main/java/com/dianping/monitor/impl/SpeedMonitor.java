/*
 * Writes one Log2 line for each speed report outcome, timing it from the caller's start time.
 */
package com.dianping.monitor.impl;

import com.dianping.monitor.Log2;

/**
 * The speed report of one app; its results are logged.
 */
public final class SpeedMonitor {
    public static final String TAG = "SpeedMonitor";
    public static volatile int appId;

    private SpeedMonitor() {
    }

    public static void onReportResult(SpeedMonitor monitor, boolean success, long startTime, int statusCode,
                                      int requestBytes, int responseBytes, Throwable error) {
        // Example: success, status 200, started 1000 ms ago, 120/340 bytes gives "SpeedMonitor
        // report sent, status 200, 1000ms, 120/340 bytes". The error is appended only when it is
        // non-null.
        Log2.info(TAG + " report " + (success ? "sent" : "failed") + ", status " + statusCode + ", "
                + (System.currentTimeMillis() - startTime) + "ms, " + requestBytes + "/" + responseBytes + " bytes"
                + (error == null ? "" : ", " + error));
    }
}
