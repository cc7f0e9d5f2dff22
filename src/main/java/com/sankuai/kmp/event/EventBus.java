/*
 * Marker bridge singleton that implements KmpBridge and has no other members.
 */
package com.sankuai.kmp.event;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class EventBus implements KmpBridge {
    @NotNull
    public static final EventBus INSTANCE = new EventBus();
}
