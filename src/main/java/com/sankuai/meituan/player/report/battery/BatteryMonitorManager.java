/*
 * Lazily created singleton that owns one sampler per type key (battery, CPU, memory, electric
 * current) and a separate report clock. refreshIntervals pushes interval values from
 * EncryptionUtils into the manager and each sampler; shouldReport then decides when a combined
 * report is due and flags long gaps as pending until clearPending is called.
 */
package com.sankuai.meituan.player.report.battery;

import java.text.DecimalFormat;
import java.util.HashMap;

public final class BatteryMonitorManager {

    /**
     * Shared by all samplers; "#.00" always prints two decimals but drops a leading zero, so 0.5
     * prints as ".50".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.00");
    public static BatteryMonitorManager instance;
    /**
     * Keyed by fixed strings such as "BATTERY_MONITOR"; getMonitor returns null for any other key.
     */
    public final HashMap monitors = new HashMap();
    public long lastReportTime;
    public long intervalMs;
    public boolean pending;

    public BatteryMonitorManager() {
        // The battery sampler starts with -1 sentinels so collect stays empty until its first
        // sample, and with a 60000 ms interval.
        BatteryMonitor battery = new BatteryMonitor();
        battery.lastElectric = -1L;
        battery.electricSpeed = -1.0f;
        battery.lastTemperature = -1L;
        battery.temperatureSpeed = -1.0f;
        battery.chargingState = -1;
        battery.setIntervalMs(60000L);
        this.monitors.put("BATTERY_MONITOR", battery);
        // The CPU sampler gets no interval here, so its shouldSample returns false until
        // refreshIntervals sets a positive one.
        this.monitors.put("CPU_MONITOR", new CpuMonitor());
        this.monitors.put("MEMORY_MONITOR", new MemoryMonitor());
        this.monitors.put("ELECTRIC_CURRENT_MONITOR", new CurrentMonitor());
    }

    public static BatteryMonitor2 getMonitor(String type) {
        return (BatteryMonitor2) getInstance().getMonitors().get(type);
    }

    public static BatteryMonitorManager getInstance() {
        if (instance == null) {
            // Double-checked creation under the class lock so concurrent first calls build one
            // manager.
            synchronized (BatteryMonitorManager.class) {
                if (instance == null) {
                    instance = new BatteryMonitorManager();
                }
            }
        }
        return instance;
    }

    public static void refreshIntervals() {
        BatteryMonitorManager manager = getInstance();
        // The manager interval and the battery sampler share the same value; a value from 1 to 999
        // is taken by the manager but ignored by the sampler's setter.
        manager.intervalMs = com.dianping.logreportswitcher.utils.EncryptionUtils.timeoutMillis;
        BatteryMonitor2 battery = getMonitor("BATTERY_MONITOR");
        if (battery != null) {
            battery.setIntervalMs(com.dianping.logreportswitcher.utils.EncryptionUtils.timeoutMillis);
        }
        BatteryMonitor2 electric = getMonitor("ELECTRIC_CURRENT_MONITOR");
        if (electric != null) {
            electric.setIntervalMs(com.dianping.logreportswitcher.utils.EncryptionUtils.intervalMillis);
        }
        BatteryMonitor2 memory = getMonitor("MEMORY_MONITOR");
        if (memory != null) {
            memory.setIntervalMs(com.dianping.logreportswitcher.utils.EncryptionUtils.longTimeoutMillis);
        }
        BatteryMonitor2 cpu = getMonitor("CPU_MONITOR");
        if (cpu != null) {
            cpu.setIntervalMs(com.dianping.logreportswitcher.utils.EncryptionUtils.longTimeoutMillis);
        }
    }

    public final HashMap getMonitors() {
        return this.monitors;
    }

    /**
     * True only after a positive report interval has been set.
     */
    public final boolean hasInterval() {
        return this.intervalMs > 0L;
    }

    public final boolean isPending() {
        return this.pending;
    }

    /**
     * Example with interval 60000: the first call only records the time and returns false, a call
     * 30 s later returns false, one 61 s later returns true.
     */
    public final boolean shouldReport() {
        long currentTime = System.currentTimeMillis();
        long timeSinceLastReport = currentTime - this.lastReportTime;
        // On the very first call lastReportTime is 0, so the gap exceeds two intervals and pending
        // is set as well.
        if (timeSinceLastReport > 2L * this.intervalMs) {
            this.pending = true;
        }
        // The first call only records the start time.
        if (this.lastReportTime == 0L) {
            this.lastReportTime = currentTime;
            return false;
        }
        if (timeSinceLastReport <= this.intervalMs) {
            return false;
        }
        this.lastReportTime = currentTime;
        return true;
    }


    /**
     * Pending stays set until cleared here; shouldReport never clears it.
     */
    public final void clearPending() {
        this.pending = false;
    }
}
