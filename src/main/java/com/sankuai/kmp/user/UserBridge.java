package com.sankuai.kmp.user;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

public final class UserBridge extends AdapterHolder<Object> {

    /**
     * Single shared holder; the adapter is typed only as Object.
     */
    @NotNull
    public static final UserBridge instance = new UserBridge();
}
