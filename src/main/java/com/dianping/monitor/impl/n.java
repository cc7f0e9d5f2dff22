/*
 * Forwards short method names to MetricRecorder's own methods. The names add no behaviour of their
 * own.
 */
package com.dianping.monitor.impl;

import android.content.Context;

import com.dianping.monitor.metric.MetricSendCallback;

import java.util.List;

/**
 * Short-named metric recorder: a adds values, d flushes, e and f send at once.
 */
public class n extends MetricRecorder {
    public n(int metricId, Context context) {
        super(metricId, context);
    }

    public n(Context context, int metricId, String unionId) {
        super(context, metricId, unionId);
    }

    public n a(String name, List<Float> values) {
        addValues(name, values);
        // Returning this lets calls chain, e.g. new n(id, ctx).a("x", list).d().
        return this;
    }

    public void d() {
        flush();
    }

    public void e(MetricSendCallback callback) {
        sendWithCallback(callback);
    }

    public void f(MetricSendCallback callback) {
        // Same as e: both call sendWithCallback.
        sendWithCallback(callback);
    }
}
