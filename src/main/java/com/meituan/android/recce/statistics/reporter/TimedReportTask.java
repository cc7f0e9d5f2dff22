/*
 * Runnable for a timed event that works like ReportTask but carries a float value. run adds the
 * timestamp, a fixed status and the value, merges the common parameters, and sends the event to
 * the pay channel when its name is unknown. It then records the value as the single metric sample.
 * ReportDispatcher.reportTimedEvent creates it with a copied map.
 */
package com.meituan.android.recce.statistics.reporter;

import com.meituan.android.recce.context.RecceContextHost;

import java.util.ArrayList;
import java.util.HashMap;

public final class TimedReportTask implements Runnable {
    public final long timestamp;
    public final RecceContextHost context;
    public final HashMap params;
    public final String eventName;
    public final float value;

    public TimedReportTask(HashMap params, long timestamp, float value, RecceContextHost context, String eventName) {
        this.params = params;
        this.timestamp = timestamp;
        this.value = value;
        this.context = context;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        params.put("recce_timestamp", timestamp);
        // status is always "success", overwriting any status the caller passed.
        params.put("status", "success");
        // The value appears both as a tag, which writeValues turns into text, and as the only
        // sample.
        params.put("value", value);

        params.putAll(ReportDispatcher.buildCommonParams(context));

        ReportDispatcher.reportPayEvent(eventName, params);

        final ArrayList<Float> values = new ArrayList<>();
        values.add(value);
        ReportDispatcher.reportWithValues(context, eventName, params, values);
    }
}
