/*
 * Holds one static IBatteryThermalManager and forwards thermal status queries and callback
 * registration to it, doing nothing, or returning -1, until setThermalManager supplies one.
 */
package com.meituan.metrics;

public class BatteryThermalProvider {

    private static IBatteryThermalManager thermalManager;

    /**
     * 获取温度状态
     *
     * @return 温度状态，未设置管理器时返回 -1。
     */
    public static int getThermalStatus() {
        if (thermalManager != null) {
            return thermalManager.getThermalStatus();
        }

        return -1;
    }

    /**
     * 注册监听器
     */
    public static void registerExceptionCallback(IBatteryExceptionCallback callback) {
        if (thermalManager != null) {
            thermalManager.registerCallback(callback);
        }
    }

    /**
     * 设置温度管理器
     */
    public static void setThermalManager(IBatteryThermalManager manager) {
        // Replaces any earlier manager; callbacks registered on the old manager are not carried
        // over to the new one by this class.
        thermalManager = manager;
    }

    /**
     * 注销监听器
     */
    public static void unregisterExceptionCallback(IBatteryExceptionCallback callback) {
        if (thermalManager != null) {
            thermalManager.unregisterCallback(callback);
        }
    }
}
