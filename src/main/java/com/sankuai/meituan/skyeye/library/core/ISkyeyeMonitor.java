package com.sankuai.meituan.skyeye.library.core;

/**
 * The business monitor, as the service loader registers it ("skyeye").
 */
public interface ISkyeyeMonitor {
}
