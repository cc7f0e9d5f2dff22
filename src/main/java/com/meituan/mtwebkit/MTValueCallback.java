package com.meituan.mtwebkit;

/**
 * Receives a value that the web view hands back.
 */
public interface MTValueCallback<T> {
    void onReceiveValue(T value);
}
