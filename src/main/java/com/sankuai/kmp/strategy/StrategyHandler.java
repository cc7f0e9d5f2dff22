/*
 * Provides one static StrategyHandler, a KmpBridge that declares no methods of its own.
 */
package com.sankuai.kmp.strategy;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class StrategyHandler implements KmpBridge {

    @NotNull
    public static final StrategyHandler instance = new StrategyHandler();

}
