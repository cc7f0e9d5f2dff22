package com.sankuai.kmp.statistic;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

public final class StatisticBridge extends AdapterHolder<Object> {

    /**
     * Single shared holder; the adapter is typed only as Object.
     */
    @NotNull
    public static final StatisticBridge instance = new StatisticBridge();
}
