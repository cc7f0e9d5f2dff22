package com.dianping.nvnetwork.shark.monitor.util;

import com.dianping.nvtunnelkit.utils.NetworkUtils2;

/**
 * Clock and connectivity of the link monitors; the clock is {@link MonitorUtils}'s, so times
 * compare with the samples' timestamps.
 */
public final class NetUtils {
    private NetUtils() {
    }

    public static long currentTime() {
        return MonitorUtils.getCurrentTime();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils2.isNetworkAvailable();
    }
}
