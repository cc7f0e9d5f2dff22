package com.sankuai.kmp.bridge;

/**
 * KMP Bridge 标记接口
 */
public interface KmpBridge {
}
