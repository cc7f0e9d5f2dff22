/*
 * Holds one static StatisticBridge, an AdapterHolder typed to KmpBridge; the class adds nothing
 * beyond that shared instance.
 */
package com.sankuai.kmp.statistic;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class StatisticBridge extends AdapterHolder<KmpBridge> {

    /**
     * Single shared holder of any KMP bridge.
     */
    @NotNull
    public static final StatisticBridge instance = new StatisticBridge();
}
