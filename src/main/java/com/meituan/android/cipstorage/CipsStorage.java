/*
 * Declares the operations on one key-value file of a channel and scope: typed reads that take a
 * default, typed writes that report success as a boolean, removal and clearing, listeners, and
 * flush, size and trim hooks.
 */
package com.meituan.android.cipstorage;

import com.meituan.android.mrn.utils.SuccessCallback;
import com.sankuai.meituan.skyeye.library.core.CacheWriteCallback;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * One key-value file of a channel and scope.
 */
public interface CipsStorage {
    void addListener(EventCallback2 callback);

    void removeListener(EventCallback2 callback);

    void clearAll();

    boolean contains(String key);

    void flush();

    Map<String, ?> getAll();

    boolean getBoolean(String key, boolean def);

    /**
     * Takes no default, unlike the other typed reads.
     */
    byte[] getBytes(String key);

    /**
     * The default comes before the key here, unlike getBoolean or getInt; swapping them still
     * compiles only when types differ, so keep this order.
     */
    double getDouble(double def, String key);

    float getFloat(String key, float def);

    int getInt(String key, int def);

    long getLong(String key, long def);

    Object getObject(String key, ObjectSerializer serializer, Serializable def);

    String getString(String key, String def);

    Set<String> getStringSet(String key, Set<String> def);

    void putObjectAsync(String key, Object value, ObjectSerializer serializer, CacheWriteCallback callback);

    void reportPageExit(SuccessCallback<Map> callback);

    boolean putBoolean(String key, boolean value);

    boolean putBytes(String key, byte[] value);

    /**
     * putDouble, putInt and putLong take the value first and the key second, while putBoolean,
     * putString and the rest take the key first.
     */
    boolean putDouble(double value, String key);

    boolean putFloat(String key, float value);

    boolean putInt(int value, String key);

    boolean putLong(long value, String key);

    <T> boolean putObject(String key, T value, ObjectSerializer<T> serializer);

    boolean putString(String key, String value);

    boolean putStringSet(String key, Set<String> value);

    boolean remove(String key);

    long size();

    void trim();
}
