/*
 * Map for the details part of a Babel record, filled in the constructor: it copies the given
 * params, then adds uptime and app-start timing, optional network metrics, CPU and memory samples,
 * and the number of registered players. Failures in the network and CPU/memory steps are
 * swallowed, so the map is still built.
 */
package com.sankuai.meituan.player.report;

import android.os.SystemClock;

import com.dianping.nvnetwork.tnold.secure.AppContextHolder;
import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.meituan.mtliveqos.utils.QosMemoryUtils;
import com.sankuai.meituan.player.report.battery.CpuMonitor;
import com.sankuai.meituan.player.report.battery.MemoryMonitor;
import com.sankuai.meituan.player.vodlibrary.utils.NetworkQualityUtil;

import java.util.HashMap;

class CoreSystemMetricsMap extends HashMap<String, Object> {

    public CoreSystemMetricsMap(HashMap baseParams) throws Error {
        putAll(baseParams);

        long wallNow = System.currentTimeMillis();
        long uptimeNow = SystemClock.elapsedRealtime();
        long uptimeAtAppUp = TimeUtil.processStartElapsedTimeMillis();
        // Wall-clock time of the app start, computed once
        if (ReportDispatcher.appUpTime <= 0L) {
            // Example: wall clock 1,000,000 ms, uptime 50,000 ms and uptime at process start
            // 40,000 ms give 950,000 + 40,000 = 990,000, the wall time 10,000 ms ago when the
            // process started; later calls reuse the cached value.
            ReportDispatcher.appUpTime = wallNow - uptimeNow + uptimeAtAppUp;
        }
        put("MTVOD_SYSTEM_UP_TO_NOW_DURATION", uptimeNow);
        put("MTVOD_SYSTEM_UP_TO_APP_UP_DURATION", uptimeAtAppUp);
        put("MTVOD_APP_UP_TIME", ReportDispatcher.appUpTime);
        // Network metrics are added only when this flag is set, and the score is always -1.
        if (EncryptionUtils.debugEnabled) {
            try {
                NetworkQualityUtil.Metrics metrics = NetworkQualityUtil.getMetrics();
                put("MTVOD_NETWORK_SCORE", -1);
                put("MTVOD_GATEWAY_LOSS", metrics.speed);
                put("MTVOD_GATEWAY_RTT_MS", metrics.latency);
                put("MTVOD_SERVER_RTT_MS", metrics.jitter);
                put("MTVOD_DOWNSTREAM_THROUGHTOUT_Kbps", metrics.sampleCount);
                put("MTVOD_SIGNAL_STRENGTH", metrics.errorCount);
            } catch (Exception ignored) {
            }
        }
        // CPU and memory share one try, so if the CPU sample throws, memory usage is left out too.
        try {
            put("MTVOD_CPU_APP", CpuMonitor.sampleCpuUsage());
            if (EncryptionUtils.useNewAppMemory) {
                put("MTVOD_MEMORY_USAGE", MemoryMonitor.queryMemoryUsage(AppContextHolder.getContext()));
            } else {
                put("MTVOD_MEMORY_USAGE", QosMemoryUtils.getMemoryUsage(AppContextHolder.getContext()));
            }
        } catch (Exception ignored) {
        }
        // Counts entries in the weak registry, so players already garbage-collected are not
        // included.
        put("MTVOD_PLAYER_COUNT", PlayerReportRegistry.count());
    }
}
