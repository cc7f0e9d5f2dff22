/*
 * Records named wall-clock timestamps in insertion order and derives durations between two named
 * marks or across all marks.
 */
package com.sankuai.clc.ad.pouch.core.monitor;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class Stopwatch {
    public final LinkedHashMap<String, Long> marks;

    public Stopwatch() {
        marks = new LinkedHashMap<>();
    }

    /**
     * Returns 0 when either mark is absent; the result is not clamped, so an end marked before its
     * start gives a negative value.
     */
    public final long elapsed(@NonNull String startKey, @NonNull String endKey) {
        LinkedHashMap<String, Long> marksMap = marks;
        Long startTime = marksMap.get(startKey);
        Long endTime = marksMap.get(endKey);

        if (startTime == null || endTime == null) {
            return 0L;
        }
        return endTime - startTime;
    }

    /**
     * Marking a key again updates its time but keeps its original place in the order.
     */
    public final void mark(@NonNull String key) {
        long now = System.currentTimeMillis();
        marks.put(key, now);
    }

    public final void reset() {
        marks.clear();
    }

    /**
     * Time between the first and the last recorded mark.
     */
    public final long span() {
        LinkedHashMap<String, Long> marksMap = marks;
        if (marksMap.size() < 2) {
            return 0L;
        }

        Long earliest = null;
        Long latest = null;
        // First and last are by insertion order, not smallest and largest: with pouch_init=1000,
        // render_s=1200 and render_e=1500 the span is 500, and after render_s=2000 and
        // render_e=2300 are marked again it is 1300.
        Iterator<Long> iterator = marksMap.values().iterator();
        while (iterator.hasNext()) {
            latest = iterator.next();
            if (earliest == null) {
                earliest = latest;
            }
        }

        if (earliest == null || latest == null) {
            return 0L;
        }
        return latest - earliest;
    }
}
