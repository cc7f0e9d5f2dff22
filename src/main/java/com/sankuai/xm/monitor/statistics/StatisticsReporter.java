package com.sankuai.xm.monitor.statistics;

import android.util.Log;

import com.sankuai.xm.monitor.MonitorReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM SDK's report of an exception that it caught and went on from: the module ("imui",
 * "base" ...), the place it was caught, and the exception, as an "exception" monitor report.
 */
public final class StatisticsReporter {
    private StatisticsReporter() {
    }

    public static void reportException(String module, String place, Throwable throwable) {
        Map<String, Object> values = new HashMap<>();
        values.put("module", module);
        values.put("place", place);
        if (throwable != null) {
            values.put("exception", throwable.getClass().getName());
            values.put("message", throwable.getMessage());
            values.put("stack", Log.getStackTraceString(throwable));
        }
        MonitorReporter.report("exception", values);
    }
}
