package com.sankuai.kmp.event;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

/**
 * EventBus 提供者
 */
public final class EventBusProvider extends AdapterHolder<Object> {
    /**
     * Adapter type is Object, so no interface is enforced on what it holds.
     */
    @NotNull
    public static final EventBusProvider INSTANCE = new EventBusProvider();
}
