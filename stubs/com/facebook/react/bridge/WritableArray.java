// Stands in for React Native's WritableArray.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushInt(int value);

    void pushMap(ReadableMap map);

    void pushDouble(double value);

    void pushBoolean(boolean value);

    void pushString(String value);

    void pushNull();

    void pushArray(ReadableArray array);
}
