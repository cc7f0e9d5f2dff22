package com.sankuai.clc.ad.foundation.monitor;

import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;

/**
 * Times one render: start opens a speed meter under the metric name, recordStep marks its steps
 * and finish reports them. Steps before start and a second finish are dropped.
 */
public final class SpeedMeterWrapper {

    private MetricsSpeedMeterTask task;

    public void start(String metricName) {
        task = MetricsSpeedMeterTask.createCustomSpeedMeterTask(metricName);
    }

    public void recordStep(String step) {
        MetricsSpeedMeterTask current = task;
        if (current != null) {
            current.recordStep(step);
        }
    }

    public void finish() {
        MetricsSpeedMeterTask current = task;
        task = null;
        if (current != null) {
            current.report();
        }
    }
}
