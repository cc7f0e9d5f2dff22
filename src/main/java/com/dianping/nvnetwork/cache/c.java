package com.dianping.nvnetwork.cache;

/**
 * Short names of {@link CommonUtils}'s colour parse and SDK log.
 */
public final class c {
    private c() {
    }

    public static int S(Object color) {
        return CommonUtils.parseColor(color);
    }

    public static void O(String message) {
        CommonUtils.logSdkWarning(message);
    }

    public static void n(String message) {
        CommonUtils.logSdk(message);
    }
}
