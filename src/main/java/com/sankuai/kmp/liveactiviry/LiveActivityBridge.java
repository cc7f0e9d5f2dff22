/*
 * Exposes one static LiveActivityBridge, an AdapterHolder typed to KmpBridge, created at class
 * load; it adds no members of its own.
 */
package com.sankuai.kmp.liveactiviry;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared holder of any KMP bridge.
 */
public final class LiveActivityBridge extends AdapterHolder<KmpBridge> {

    @NotNull
    public static final LiveActivityBridge instance = new LiveActivityBridge();
}
