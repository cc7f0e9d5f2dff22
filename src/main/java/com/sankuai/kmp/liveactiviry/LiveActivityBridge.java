package com.sankuai.kmp.liveactiviry;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared holder; the adapter is typed only as Object.
 */
public final class LiveActivityBridge extends AdapterHolder<Object> {

    @NotNull
    public static final LiveActivityBridge instance = new LiveActivityBridge();
}
