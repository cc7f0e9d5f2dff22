package com.dianping.titans.bridge;

/**
 * Holds the host app's bridge settings.
 */
public final class BridgeConfigManager {
    private static volatile IBridgeConfig bridgeConfig;

    private BridgeConfigManager() {
    }

    public static void setBridgeConfig(IBridgeConfig config) {
        bridgeConfig = config;
    }
}
