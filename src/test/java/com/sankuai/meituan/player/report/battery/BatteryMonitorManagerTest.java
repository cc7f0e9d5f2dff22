/*
 * Checks that BatteryMonitorManager.refreshIntervals copies three static EncryptionUtils durations
 * into the interval of each named monitor, and that a value under one second is not taken over.
 */
package com.sankuai.meituan.player.report.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dianping.logreportswitcher.utils.EncryptionUtils;

import org.junit.After;
import org.junit.Test;

public class BatteryMonitorManagerTest {

    /**
     * The manager singleton and the EncryptionUtils fields are static. They are cleared to null
     * and back to 60000, 1000 and 10000 so no test sees another's values.
     */
    @After
    public void tearDown() {
        BatteryMonitorManager.instance = null;
        EncryptionUtils.timeoutMillis = 60000;
        EncryptionUtils.intervalMillis = 1000;
        EncryptionUtils.longTimeoutMillis = 10000;
    }

    @Test
    public void refreshIntervalsCopiesPlayerDurationsAndSkipsSubSecondOnes() {
        // The player stores its battery, current and cpu/memory durations in EncryptionUtils.
        EncryptionUtils.timeoutMillis = 30000;
        // 500 ms is under a second, so the electric current monitor is expected to report 1000
        // rather than 500. longTimeoutMillis of 5000 goes to both the CPU and the memory monitor.
        EncryptionUtils.intervalMillis = 500;
        EncryptionUtils.longTimeoutMillis = 5000;

        BatteryMonitorManager.refreshIntervals();

        assertTrue(BatteryMonitorManager.getInstance().hasInterval());
        assertEquals(30000L, ((BatteryMonitorBase) BatteryMonitorManager.getMonitor("BATTERY_MONITOR")).intervalMs);
        assertEquals(1000L, ((BatteryMonitorBase) BatteryMonitorManager.getMonitor("ELECTRIC_CURRENT_MONITOR")).intervalMs);
        assertEquals(5000L, ((BatteryMonitorBase) BatteryMonitorManager.getMonitor("CPU_MONITOR")).intervalMs);
        assertEquals(5000L, ((BatteryMonitorBase) BatteryMonitorManager.getMonitor("MEMORY_MONITOR")).intervalMs);
    }
}
