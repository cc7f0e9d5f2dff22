package com.meituan.metrics;

/**
 * A listener for battery and thermal exceptions, registered through BatteryThermalProvider.
 */
public interface IBatteryExceptionCallback {
}
