/*
 * Runnable that sends one statistics event. It copies the optional extras, adds the timestamp
 * under recce_timestamp and merges ReportDispatcher's common parameters. It then reports the event
 * with a single value of 1.0.
 */
package com.meituan.android.recce.offline;

import com.meituan.android.recce.statistics.reporter.ReportDispatcher;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class StatisticsReportTask implements Runnable {
    public final HashMap<String, Object> extras;
    public final long timestamp;
    public final String eventName;

    public StatisticsReportTask(String eventName, long timestamp, HashMap extras) {
        this.extras = extras;
        this.timestamp = timestamp;
        this.eventName = eventName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A fresh map is built so that the caller's extras map is never modified.
        HashMap tags = new HashMap();
        HashMap<String, Object> extraTags = this.extras;
        if (extraTags != null) {
            tags.putAll(extraTags);
        }
        tags.put("recce_timestamp", Long.valueOf(this.timestamp));
        // Common parameters go in last, so they overwrite any extra or timestamp entry with the
        // same key.
        tags.putAll(ReportDispatcher.buildCommonParams(null));
        List values = Arrays.asList(Float.valueOf(1.0f));
        ReportDispatcher.reportWithValues(null, this.eventName, tags, values);
    }
}
