package com.sankuai.kmp.toast;

import androidx.compose.material3.bb;

import com.sankuai.kmp.bridge.KmpBridge;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class ToastHandler implements KmpBridge {

    /**
     * Created during class loading, before the static block below runs.
     */
    @NotNull
    public static final ToastHandler instance = new ToastHandler();

    static {
        LazyKt.lazy(new bb(1));
    }

}
