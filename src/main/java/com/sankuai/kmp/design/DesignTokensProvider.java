/*
 * Singleton adapter holder typed to DesignTokens. DesignTokensDelegate reads its adapter at the
 * moment that delegate is created.
 */
package com.sankuai.kmp.design;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

public final class DesignTokensProvider extends AdapterHolder<DesignTokens> {
    @NotNull
    public static final DesignTokensProvider INSTANCE = new DesignTokensProvider();
}
