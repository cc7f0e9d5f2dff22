package com.meituan.android.common.metricx.config;

/**
 * Switches of the metrics SDK.
 */
public class MetricXConfigBean {
    public boolean frameMetricsAggregatorEnable;
}
