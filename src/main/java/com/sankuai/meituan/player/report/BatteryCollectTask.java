/*
 * Runnable whose task type picks one of two jobs for its owner. Type 0 merges the readings of
 * every registered battery monitor, adds the owner reporter's player and common stats, and sends
 * one report; any other type calls c() on the owner.
 */
package com.sankuai.meituan.player.report;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.AppContextHolder;
import com.sankuai.meituan.player.report.battery.BatteryMonitor2;
import com.sankuai.meituan.player.report.battery.BatteryMonitorManager;

import java.util.HashMap;
import java.util.Iterator;

public final class BatteryCollectTask implements Runnable {
    public final int taskType;
    /**
     * For type 0 the owner must be a VodPlayReporter, or the cast throws once there is data to
     * report.
     */
    public final Object owner;

    public BatteryCollectTask(Object owner, int i) {
        this.taskType = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                Object obj = this.owner;
                Context context = AppContextHolder.getContext();
                // Without an app context nothing is collected or sent.
                if (context != null) {
                    HashMap hashMap = new HashMap();
                    Iterator it = BatteryMonitorManager.getInstance().getMonitors().values().iterator();
                    while (it.hasNext()) {
                        BatteryMonitor2 batteryMonitor2 = (BatteryMonitor2) it.next();
                        if (batteryMonitor2 != null) {
                            // Monitors are merged in map iteration order, so when two return the
                            // same key the later value is kept; null monitors are skipped.
                            hashMap.putAll(batteryMonitor2.collect());
                        }
                    }
                    // No report goes out when no monitor returned any data.
                    if (!hashMap.isEmpty()) {
                        VodPlayReporter vodPlayReporter = (VodPlayReporter) obj;
                        // Player stats are added after the monitor readings, so they win on any
                        // shared key.
                        hashMap.putAll(VodPlayReporter.collectPlayerStats(vodPlayReporter));
                        VodReportHelper.reportWithNowTime(hashMap, VodPlayReporter.collectCommonStats(vodPlayReporter));
                        return;
                    }
                    return;
                }
                return;
            default:
                ((com.swmansion.gesturehandler.b) this.owner).c();
                return;
        }
    }
}
