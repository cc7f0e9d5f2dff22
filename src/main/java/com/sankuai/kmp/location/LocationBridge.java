package com.sankuai.kmp.location;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class LocationBridge extends AdapterHolder<KmpBridge> {

    /**
     * Single shared holder; the adapter is any KMP bridge.
     */
    @NotNull
    public static final LocationBridge INSTANCE = new LocationBridge();

    public final void setHandler(@NotNull KmpBridge handler) {
        inject(handler);
    }
}
