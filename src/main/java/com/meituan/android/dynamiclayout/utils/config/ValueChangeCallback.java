/*
 * Callback for a config value change, given the new value first and the old value second.
 */
package com.meituan.android.dynamiclayout.utils.config;

/**
 * 值改变回调
 */
public interface ValueChangeCallback<T> {
    void onValueChanged(T newValue, T oldValue);
}
