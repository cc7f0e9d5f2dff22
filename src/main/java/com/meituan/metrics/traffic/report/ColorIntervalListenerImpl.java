package com.meituan.metrics.traffic.report;

import com.sankuai.meituan.retrofit2.ext.ColorInterval;

/**
 * The traffic report's listener of the colored interval, the implementation that the service
 * loader gives for ColorInterval.ColorIntervalListener (key "default").
 */
public class ColorIntervalListenerImpl implements ColorInterval.ColorIntervalListener {
}
