/*
 * Lists the memory strategies that dynamic layout can use.
 */
package com.meituan.android.dynamiclayout.api;

import androidx.annotation.Keep;

/**
 * 动态布局的内存使用策略
 */
@Keep
public enum DynamicMemoryStrategy {
    NORMAL,       // 常规内存使用策略
    AGGRESSIVE
}
