package com.sankuai.kmp.router;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class RouterBridge extends AdapterHolder<KmpBridge> {

    /**
     * Single shared holder; the adapter is any KMP bridge.
     */
    @NotNull
    public static final RouterBridge instance = new RouterBridge();
}
