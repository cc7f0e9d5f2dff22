/*
 * A MetricRecorder bound to the process-wide MetricClient, taking the context first and a request
 * id that becomes its union id.
 */
package com.dianping.monitor.impl;

import android.content.Context;

public final class DefaultMetricRecorder extends MetricRecorder {
    public DefaultMetricRecorder(Context context, int metricId, String requestId) {
        super(metricId, context, requestId, MetricClient.getInstance(context));
    }
}
