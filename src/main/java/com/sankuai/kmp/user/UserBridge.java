package com.sankuai.kmp.user;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class UserBridge extends AdapterHolder<KmpBridge> {

    /**
     * Single shared holder; the adapter is any KMP bridge.
     */
    @NotNull
    public static final UserBridge instance = new UserBridge();
}
