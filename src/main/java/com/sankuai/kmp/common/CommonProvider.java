package com.sankuai.kmp.common;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

/**
 * Holds any KMP bridge; no narrower interface is enforced.
 */
public final class CommonProvider extends AdapterHolder<KmpBridge> {
    @NotNull
    public static final CommonProvider INSTANCE = new CommonProvider();
}
