package com.meituan.android.common.weaver.impl;

import android.os.Process;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.ffp.ContainerEvent;

/**
 * The load of the process when a page starts: the share of one core that the process has used
 * since the CPU monitor started, and the share of the heap in use, written into the page's
 * container event.
 */
final class WatermarkInfo {

    private static final WatermarkInfo INSTANCE = new WatermarkInfo();

    private volatile long monitorCpuMs = -1;
    private volatile long monitorWallMs;

    static WatermarkInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the CPU window at the first call; later calls keep it.
     */
    synchronized void startCPUMonitor() {
        if (monitorCpuMs < 0) {
            monitorWallMs = SystemClock.elapsedRealtime();
            monitorCpuMs = Process.getElapsedCpuTime();
        }
    }

    void addWatermarkInfoForEvent(@NonNull ContainerEvent event) {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        event.getMap().put("ffp_wm_heap", runtime.maxMemory() > 0 ? (double) used / runtime.maxMemory() : 0d);
        long wallMs = SystemClock.elapsedRealtime() - monitorWallMs;
        if (monitorCpuMs >= 0 && wallMs > 0) {
            event.getMap().put("ffp_wm_cpu", (double) (Process.getElapsedCpuTime() - monitorCpuMs) / wallMs);
        }
    }
}
