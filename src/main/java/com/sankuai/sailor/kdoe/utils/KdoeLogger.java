/*
 * Logging and metric helpers. Text goes to TunnelLogger under one tag, and events go to
 * TrafficMonitor with a value and a map of extra fields. logAndReport writes the log line and then
 * reports the category as an event with value 1.
 */
package com.sankuai.sailor.kdoe.utils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;

public final class KdoeLogger {

    public static HashMap toMap(String... items) {
        HashMap map = new HashMap();

        // An odd number of items gives an empty map rather than dropping only the last one; for
        // example toMap("a", "1", "b") returns {}.
        if (items.length % 2 == 0) {
            for (int i = 0; i < items.length; i += 2) {
                map.put(items[i], items[i + 1]);
            }
        }

        return map;
    }

    public static void logInfo(String log) {
        TunnelLogger.logRawTagged("KDOELogger", log);
    }

    public static void logWithMap(String log, HashMap map) {
        // HashMap.toString adds its own braces, so a map {a=1} is logged as "start: {{a=1}}", and
        // a null map as "start: {null}".
        logInfo(log + ": {" + map + "}");
    }

    public static void logAndReport(String category, String log, @Nullable HashMap map) {
        logWithMap(log, map);
        reportEvent(category, map);
    }

    public static void reportMetric(float value, String event, @Nullable HashMap map) {
        TrafficMonitor.getInstance().dispatchEvent(event, value, map);
    }

    public static void reportEvent(String event, @Nullable HashMap map) {
        reportMetric(1, event, map);
    }
}
