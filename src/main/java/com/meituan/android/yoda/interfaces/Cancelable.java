package com.meituan.android.yoda.interfaces;

/**
 * Work in flight that can be called off.
 */
public interface Cancelable {

    void cancel();
}
