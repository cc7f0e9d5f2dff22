package com.meituan.metrics.common;

import android.app.ApplicationExitInfo;
import android.os.Debug;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide device state that the monitors write and the load score reads: battery, thermal
 * status, the last memory snapshot, and the exit info found for earlier processes by pid.
 */
public final class GlobalKeeper {

    /**
     * Battery level in percent.
     */
    public static volatile int phoneBatLevel;
    /**
     * Battery temperature in whole degrees Celsius.
     */
    public static volatile int phoneBatTemperature;
    /**
     * PowerManager's thermal status, 0 (none) to 6 (shutdown).
     */
    public static volatile int thermalState;
    /**
     * 1 while charging, else 0.
     */
    public static volatile int isCharging;
    public static volatile int pssKB;

    private static volatile Debug.MemoryInfo cachedMemoryInfo;
    private static final Map<Integer, ApplicationExitInfo> exitInfos = new ConcurrentHashMap<>();

    private GlobalKeeper() {
    }

    public static void setCachedMemoryInfo(Debug.MemoryInfo memoryInfo) {
        cachedMemoryInfo = memoryInfo;
    }

    /**
     * The last memory snapshot handed in; takes one when none has been yet.
     */
    public static Debug.MemoryInfo getCachedMemoryInfo() {
        Debug.MemoryInfo memoryInfo = cachedMemoryInfo;
        if (memoryInfo == null) {
            memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            cachedMemoryInfo = memoryInfo;
        }
        return memoryInfo;
    }

    public static void setApplicationExitInfo(int pid, ApplicationExitInfo info) {
        if (info != null) {
            exitInfos.put(pid, info);
        }
    }

    public static ApplicationExitInfo getApplicationExitInfo(int pid) {
        return exitInfos.get(pid);
    }
}
