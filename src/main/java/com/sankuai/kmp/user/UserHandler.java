package com.sankuai.kmp.user;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class UserHandler implements KmpBridge {

    /**
     * Single shared instance, created when the class first loads.
     */
    @NotNull
    public static final UserHandler instance = new UserHandler();
}
