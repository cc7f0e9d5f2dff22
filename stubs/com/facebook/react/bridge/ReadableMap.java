// Stands in for React Native's ReadableMap: a map of JS values.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    ReadableType getType(String name);

    Dynamic getDynamic(String name);

    ReadableMapKeySetIterator keySetIterator();
}
