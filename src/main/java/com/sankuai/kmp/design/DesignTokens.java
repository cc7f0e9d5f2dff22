/*
 * Bridge contract that exposes design tokens as a non-null map keyed by name.
 */
package com.sankuai.kmp.design;

import java.util.Map;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

/**
 * 设计令牌
 */
public interface DesignTokens extends KmpBridge {
    @NotNull
    Map<String, Object> getTokens();
}
