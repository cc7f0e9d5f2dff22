package com.sankuai.kmp.strategy;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class StrategyBridge extends AdapterHolder<KmpBridge> {

    /**
     * Single shared holder of any KMP bridge.
     */
    @NotNull
    public static final StrategyBridge instance = new StrategyBridge();
}
