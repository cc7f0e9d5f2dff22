package com.sankuai.kmp.event;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

/**
 * EventBus 提供者
 */
public final class EventBusProvider extends AdapterHolder<KmpBridge> {
    /**
     * The adapter is any KMP bridge.
     */
    @NotNull
    public static final EventBusProvider INSTANCE = new EventBusProvider();
}
