package com.sankuai.kmp.scan;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

public final class ScanBridge extends AdapterHolder<Object> {

    /**
     * Single shared holder; the adapter is typed only as Object.
     */
    @NotNull
    public static final ScanBridge instance = new ScanBridge();
}
