/*
 * Offers one shared StatisticHandler as a KmpBridge; loading the class also runs a static block
 * that creates a Kotlin lazy value.
 */
package com.sankuai.kmp.statistic;

import androidx.compose.material.ripple.c;

import com.sankuai.kmp.bridge.KmpBridge;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class StatisticHandler implements KmpBridge {

    @NotNull
    public static final StatisticHandler instance = new StatisticHandler();

    static {
        LazyKt.lazy(new c(1));
    }

}
