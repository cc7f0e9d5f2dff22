package com.sankuai.meituan.mtliveqos.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory figures of the live QoS reports.
 */
public final class QosMemoryUtils {

    private QosMemoryUtils() {
    }

    /**
     * Percent of the phone's memory in use, read fresh each call; -1 when it cannot be read.
     */
    public static float getMemoryUsage(Context context) {
        if (context == null) {
            return -1.0f;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return -1.0f;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return -1.0f;
        }
        return (info.totalMem - info.availMem) * 100.0f / info.totalMem;
    }
}
