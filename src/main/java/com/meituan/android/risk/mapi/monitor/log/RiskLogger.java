package com.meituan.android.risk.mapi.monitor.log;

import android.util.Log;

/**
 * The risk module's log: what it was doing and what happened.
 */
public final class RiskLogger {
    private static final String TAG = "RiskLogger";

    private RiskLogger() {
    }

    public static void log(String action, String message) {
        Log.i(TAG, action + ": " + message);
    }
}
