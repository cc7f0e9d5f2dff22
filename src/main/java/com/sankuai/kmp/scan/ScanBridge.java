package com.sankuai.kmp.scan;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class ScanBridge extends AdapterHolder<KmpBridge> {

    /**
     * Single shared holder; the adapter is any KMP bridge.
     */
    @NotNull
    public static final ScanBridge instance = new ScanBridge();
}
