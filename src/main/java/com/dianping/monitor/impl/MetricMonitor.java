package com.dianping.monitor.impl;

import android.content.Context;

/**
 * A metric recorder of one metric id that sends through the process's metric client.
 */
public class MetricMonitor extends MetricRecorder {
    public MetricMonitor(int metricId, Context context) {
        super(metricId, context);
    }
}
