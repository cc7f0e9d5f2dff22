package com.sankuai.kmp.im;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

/**
 * IM 模块提供者
 */
public final class ImProvider extends AdapterHolder<Object> {
    /**
     * Adapter type is Object, so no interface is enforced on what it holds.
     */
    @NotNull
    public static final ImProvider INSTANCE = new ImProvider();
}
