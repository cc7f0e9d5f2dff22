package com.meituan.metrics;

/**
 * The device's thermal source that BatteryThermalProvider reads and registers callbacks with.
 */
public interface IBatteryThermalManager {

    /**
     * 当前温度状态
     */
    int getThermalStatus();

    void registerCallback(IBatteryExceptionCallback callback);

    void unregisterCallback(IBatteryExceptionCallback callback);
}
