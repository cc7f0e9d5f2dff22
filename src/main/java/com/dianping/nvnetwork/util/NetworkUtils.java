/*
 * Sets the shared StrategyHandler instance as the adapter of the shared StrategyBridge instance.
 */
package com.dianping.nvnetwork.util;

import com.sankuai.kmp.strategy.StrategyBridge;
import com.sankuai.kmp.strategy.StrategyHandler;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Injects the KMP strategy bridge. */
    public static void init() {
        StrategyBridge.instance.setAdapter(StrategyHandler.instance);
    }
}
