/*
 * Singleton DesignTokens that forwards getTokens to the adapter held by DesignTokensProvider.
 */
package com.sankuai.kmp.design;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class DesignTokensDelegate implements DesignTokens {
    @NotNull
    public static final DesignTokensDelegate INSTANCE = new DesignTokensDelegate();
    /**
     * Read once, when INSTANCE is built, so a later inject does not change which object this field
     * holds.
     */
    public final DesignTokens delegate = DesignTokensProvider.INSTANCE.getAdapter();

    @Override
    @NotNull
    public final Map<String, Object> getTokens() {
        return delegate.getTokens();
    }
}
