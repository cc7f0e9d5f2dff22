package com.sankuai.xm.im.cache;

import com.sankuai.xm.monitor.MonitorReporter;

import java.util.HashMap;

/**
 * Reports how the IM caches load from their databases: what was loaded, how long it took.
 */
public final class CacheStatistics {
    private CacheStatistics() {
    }

    /**
     * count items were loaded into the cache named by source in cost milliseconds; total is the
     * number of rows read, or -1 when the loader does not count them.
     */
    public static void reportLoad(int count, int total, long cost, String source) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("source", source);
        values.put("count", count);
        if (total >= 0) {
            values.put("total", total);
        }
        values.put("cost", cost);
        MonitorReporter.report("im_cache_load", values);
    }
}
