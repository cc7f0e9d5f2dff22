// Stands in for React Native's WritableMap.
package com.facebook.react.bridge;

/**
 * Unlike React Native's WritableMap, this stub declares no merge.
 */
public interface WritableMap extends ReadableMap {
    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void putNull(String key);

    void putMap(String key, ReadableMap value);

    void putArray(String key, ReadableArray value);
}
