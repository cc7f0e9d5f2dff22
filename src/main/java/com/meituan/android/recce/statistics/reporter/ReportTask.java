/*
 * Runnable that carries one counted event. run stamps the captured time, adds the common
 * parameters, sends the event to the pay channel when its name is unknown, and records a single
 * 1.0 sample. ReportDispatcher creates it with a private copy of the parameters.
 */
package com.meituan.android.recce.statistics.reporter;

import com.meituan.android.recce.context.RecceContextHost;

import java.util.Arrays;
import java.util.HashMap;

public final class ReportTask implements Runnable {
    public final long timestamp;
    public final RecceContextHost context;
    public final HashMap params;
    public final String eventName;

    public ReportTask(HashMap params, long timestamp, RecceContextHost context, String eventName) {
        this.params = params;
        this.timestamp = timestamp;
        this.context = context;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        params.put("recce_timestamp", timestamp);
        // The common parameters are put last, so they override caller keys with the same name.
        // recce_timestamp is not among them, so it survives.
        params.putAll(ReportDispatcher.buildCommonParams(context));
        ReportDispatcher.reportPayEvent(eventName, params);

        ReportDispatcher.reportWithValues(context, eventName, params, Arrays.asList(1.0f));
    }
}
