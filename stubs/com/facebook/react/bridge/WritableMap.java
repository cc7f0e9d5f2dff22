// Stands in for React Native's WritableMap.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putInt(String key, int value);

    void putDouble(String key, double value);
}
