package com.sankuai.clc.ad.pouch.core.monitor;

import android.text.TextUtils;

import com.sankuai.clc.ad.foundation.monitor.AdMonitor;

/**
 * Reports monitor metrics for pouch rendering.
 *
 * <p>Provides a unified interface to emit pouch-related metrics with consistent
 * tag naming and default fallbacks.</p>
 */
public final class MonitorReporter {

    /**
     * Null and empty values both become unknown, so every tag always carries a value.
     */
    public static String valueOrUnknown(String value) {
        return TextUtils.isEmpty(value) ? "unknown" : value;
    }

    /**
     * Reports a metric to AdMonitor with standard pouch tags.
     *
     * @param metricName the metric name to report
     * @param value the metric value (Integer or Long)
     * @param monitorInfo the monitor information containing context data
     */
    public static void reportMetric(String metricName, Number value, MonitorInfo monitorInfo) {
        // Each call sends one value with the same seven tags. monitorInfo must not be null; unset
        // fields are sent as unknown.
        AdMonitor.ReportBuilder builder = AdMonitor.newReport();
        builder.useDefaultName();
        builder.addValue(metricName, value);
        builder.addTag("business_name", valueOrUnknown(monitorInfo.businessName));
        builder.addTag("module_name", valueOrUnknown(monitorInfo.moduleName));
        builder.addTag("template_id", valueOrUnknown(monitorInfo.templateId));
        builder.addTag("container_id", valueOrUnknown(monitorInfo.containerId));
        builder.addTag("render_mode", valueOrUnknown(monitorInfo.renderMode));
        builder.addTag("template_version", valueOrUnknown(monitorInfo.templateVersion));
        builder.addTag("msg", valueOrUnknown(monitorInfo.msg));
        builder.report();
    }
}
