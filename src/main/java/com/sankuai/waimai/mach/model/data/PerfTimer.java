/*
 * Records named timing marks relative to one start point: the constructor reads
 * TimeUtil.currentTimeMillis once, and each mark stores the elapsed difference under its tag, in
 * insertion order.
 */
package com.sankuai.waimai.mach.model.data;

import com.meituan.metrics.util.TimeUtil;

import java.util.LinkedHashMap;

/**
 * 性能数据打点.
 */
public final class PerfTimer {
    public final String name;
    public final long startTime;
    public final LinkedHashMap<String, Long> records;
    public final Object lock = new Object();

    public PerfTimer(String name) {
        this.records = new LinkedHashMap<>();
        this.name = name;
        startTime = TimeUtil.currentTimeMillis();
    }

    public final void mark(String tag) {
        synchronized (lock) {
            // A repeated tag replaces its earlier value but keeps its first position in the map.
            records.put(tag, TimeUtil.currentTimeMillis() - startTime);
        }
    }

    public final LinkedHashMap<String, Long> getRecords() {
        return records;
    }

    public final String getName() {
        return name;
    }
}
