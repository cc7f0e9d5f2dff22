/*
 * Reads the application context shared through ProcessContext. report builds a tag map with the
 * duration under "time" and a non-empty debug level under "extra", then calls refreshContext.
 */
package com.android.meituan.multiprocess;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class StatsReporter {
    public static void getContext() {
        ProcessContext.getAppContext();
    }

    public static void report(final long duration, final String debugLevel) {
        final Map<String, String> tags = new HashMap<>();
        if (!TextUtils.isEmpty(debugLevel)) {
            tags.put("extra", debugLevel);
        }
        tags.put("time", String.valueOf(duration));
        refreshContext();
    }

    public static synchronized void refreshContext() {
        ProcessContext.getAppContext();
    }
}
