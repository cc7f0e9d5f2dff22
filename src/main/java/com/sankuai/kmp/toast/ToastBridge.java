package com.sankuai.kmp.toast;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class ToastBridge extends AdapterHolder<KmpBridge> {

    /**
     * Single shared holder; the adapter is any KMP bridge.
     */
    @NotNull
    public static final ToastBridge instance = new ToastBridge();
}
