package com.sankuai.kmp.im;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

/**
 * IM 模块提供者
 */
public final class ImProvider extends AdapterHolder<KmpBridge> {
    /**
     * Holds any KMP bridge; no narrower interface is enforced.
     */
    @NotNull
    public static final ImProvider INSTANCE = new ImProvider();
}
