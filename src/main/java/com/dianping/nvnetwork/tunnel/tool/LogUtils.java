package com.dianping.nvnetwork.tunnel.tool;

/**
 * The app log under a tag, as {@link com.dianping.nvnetwork.util.LogUtils} writes it.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String message) {
        com.dianping.nvnetwork.util.LogUtils.log(tag, message);
    }
}
