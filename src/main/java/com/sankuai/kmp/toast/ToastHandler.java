package com.sankuai.kmp.toast;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class ToastHandler implements KmpBridge {

    /**
     * Single shared instance, created when the class first loads.
     */
    @NotNull
    public static final ToastHandler instance = new ToastHandler();
}
