// Stands in for React Native's JavaOnlyArray: a WritableArray kept in Java (no JS engine is involved).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike React Native's JavaOnlyArray, there is no getBoolean here, so a pushed boolean can be
 * read back only through getType and getDynamic.
 */
public class JavaOnlyArray implements WritableArray {
    private final List<Object> backingList = new ArrayList<>();

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        }
        if (value instanceof Boolean) {
            return ReadableType.Boolean;
        }
        if (value instanceof Number) {
            return ReadableType.Number;
        }
        if (value instanceof String) {
            return ReadableType.String;
        }
        if (value instanceof ReadableMap) {
            return ReadableType.Map;
        }
        if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        throw new UnexpectedNativeTypeException("Unknown value type: " + value.getClass());
    }

    @Override
    public int size() {
        return backingList.size();
    }

    @Override
    public boolean isNull(int index) {
        return backingList.get(index) == null;
    }

    @Override
    public String getString(int index) {
        return (String) backingList.get(index);
    }

    @Override
    public int getInt(int index) {
        return ((Number) backingList.get(index)).intValue();
    }

    @Override
    public double getDouble(int index) {
        return ((Number) backingList.get(index)).doubleValue();
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) backingList.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) backingList.get(index);
    }

    @Override
    public ReadableType getType(int index) {
        return typeOf(backingList.get(index));
    }

    @Override
    public Dynamic getDynamic(int index) {
        return new DynamicFromObject(backingList.get(index));
    }

    @Override
    public void pushInt(int value) {
        backingList.add((double) value);
    }

    @Override
    public void pushMap(ReadableMap map) {
        backingList.add(map);
    }

    @Override
    public void pushDouble(double value) {
        backingList.add(value);
    }

    @Override
    public void pushBoolean(boolean value) {
        backingList.add(value);
    }

    @Override
    public void pushString(String value) {
        backingList.add(value);
    }

    @Override
    public void pushNull() {
        backingList.add(null);
    }

    @Override
    public void pushArray(ReadableArray array) {
        backingList.add(array);
    }

    @Override
    public String toString() {
        return backingList.toString();
    }
}
