package com.dianping.nvnetwork.util;

/**
 * The network configuration helper that the live module's horn set-up (HornConfigManager
 * .initHornConfigs) initializes before it reads its caches. Nothing in the tree shows what it sets
 * up, so init sets up nothing.
 */
public final class NetworkConfigHelper {
    private NetworkConfigHelper() {
    }

    public static void init() {
    }
}
