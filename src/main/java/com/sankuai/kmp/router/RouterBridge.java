package com.sankuai.kmp.router;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

public final class RouterBridge extends AdapterHolder<Object> {

    /**
     * Single shared holder; the adapter is typed only as Object.
     */
    @NotNull
    public static final RouterBridge instance = new RouterBridge();
}
