package com.meituan.android.cipstorage;

/**
 * Turns a stored value into a string and back.
 */
public interface b1<T> {
    String serializeAsString(T value);

    T deserializeFromString(String value);
}
