/*
 * Provides a single static LiveActivityHandler, a KmpBridge implementation that declares no
 * methods of its own.
 */
package com.sankuai.kmp.liveactivity;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class LiveActivityHandler implements KmpBridge {

    @NotNull
    public static final LiveActivityHandler instance = new LiveActivityHandler();

}
