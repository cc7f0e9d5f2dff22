package com.meituan.miscmonitor.callback;

import com.meituan.metrics.IMetricsPluginConfig;

/**
 * A monitor plugin's settings as metrics hands them over ({@code MetricsPatronCallback}).
 */
public abstract class PluginConfigCallback implements IMetricsPluginConfig {
}
