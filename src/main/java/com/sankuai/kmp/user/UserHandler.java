package com.sankuai.kmp.user;

import androidx.compose.foundation.text.b1;

import com.sankuai.kmp.bridge.KmpBridge;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class UserHandler implements KmpBridge {

    /**
     * Created during class loading, before the static block below runs.
     */
    @NotNull
    public static final UserHandler instance = new UserHandler();

    static {
        LazyKt.lazy(new b1(1));
    }

}
