package com.sankuai.kmp.location;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

public final class LocationBridge extends AdapterHolder<Object> {

    /**
     * Single shared holder; the adapter is typed only as Object.
     */
    @NotNull
    public static final LocationBridge instance = new LocationBridge();
}
