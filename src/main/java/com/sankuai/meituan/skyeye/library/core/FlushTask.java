/*
 * Runs at a fixed rate on the scheduler that ReportDispatcher.reportScheduled creates; each run
 * sends every aggregated entry in pendingReports through reportNormal and then empties the shared
 * map.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.annotation.SuppressLint;

import java.util.Map;

/**
 * 定时上报已聚合的监控数据，并清空缓存
 */
public final class FlushTask implements Runnable {
    /**
     * Seconds between runs, read from RuleManager when the scheduler is created; inside run it
     * only appears in the debug log.
     */
    public final int period;

    public FlushTask(int period) {
        this.period = period;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final void run() {
        if (SkyeyeManager.enabled) {
            System.out.println(String.format("Bussiness-Monitor: executorService scheduleAtFixedRate period=%d, countsMap=%d", this.period, ReportDispatcher.pendingReports.size()));
        }
        if (ReportDispatcher.pendingReports.isEmpty()) {
            return;
        }
        for (Map.Entry<String, ReportDataParse.ReportData> entry : ReportDispatcher.pendingReports.entrySet()) {
            ReportDispatcher.reportNormal(entry.getValue());
        }
        ReportDispatcher.pendingReports.clear();
    }
}
