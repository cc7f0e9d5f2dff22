package com.sankuai.kmp.common;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter type is Object, so no interface is enforced on what it holds.
 */
public final class CommonProvider extends AdapterHolder<Object> {
    @NotNull
    public static final CommonProvider INSTANCE = new CommonProvider();
}
