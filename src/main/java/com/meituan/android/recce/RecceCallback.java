package com.meituan.android.recce;

/**
 * recce bundle 操作回调
 */
public interface RecceCallback {
    /**
     * 回调事件
     */
    void onEvent(String event1, String event2);

    /**
     * 完成回调事件
     */
    void onComplete();
}
