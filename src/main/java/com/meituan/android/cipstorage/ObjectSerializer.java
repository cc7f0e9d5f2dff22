package com.meituan.android.cipstorage;

/**
 * The serializer that the storage's object methods take.
 */
public interface ObjectSerializer<T> extends b1<T> {
}
