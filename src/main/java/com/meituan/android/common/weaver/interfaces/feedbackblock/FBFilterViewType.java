package com.meituan.android.common.weaver.interfaces.feedbackblock;

/**
 * Weaver内预置的常用过滤view类型
 */
public enum FBFilterViewType {
    /**
     * 导航栏
     */
    NAVIGATION_BAR,
    /**
     * 默认占位图
     */
    DEFAULT_IMAGE,
    /**
     * 加载闪屏
     */
    LOADING_IMAGE
}
