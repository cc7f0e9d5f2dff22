package com.dianping.nvnetwork.shark.monitor.util;

import android.os.SystemClock;

import com.dianping.nvtunnelkit.utils.NetworkUtils2;

/**
 * Clock and network type of the network quality readings.
 */
public final class MonitorUtils {
    private MonitorUtils() {
    }

    /**
     * Milliseconds since boot, so readings compare across wall-clock changes.
     */
    public static long getCurrentTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * 0 unknown, 1 wifi, 2 to 5 the mobile generation, as {@link NetworkUtils2#getNetworkType()}.
     */
    public static int getNetType() {
        return NetworkUtils2.getNetworkType();
    }
}
