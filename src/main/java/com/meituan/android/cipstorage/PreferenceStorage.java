/*
 * Declares scope-qualified access to a storage: each getter takes a key, a default and a scope,
 * each setter and remover returns a boolean, and change listeners are registered and unregistered
 * with a scope.
 */
package com.meituan.android.cipstorage;

import java.util.Map;
import java.util.Set;

/**
 * A storage read and written within a scope.
 */
public interface PreferenceStorage {
    Map<String, ?> getAll(StorageScope scope);

    String getString(String key, String def, StorageScope scope);

    Set<String> getStringSet(String key, Set<String> def, StorageScope scope);

    int getInteger(String key, int def, StorageScope scope);

    long getLong(String key, long def, StorageScope scope);

    float getFloat(String key, float def, StorageScope scope);

    boolean getBoolean(String key, boolean def, StorageScope scope);

    boolean contains(String key, StorageScope scope);

    void registerListener(StorageChangeListener listener, StorageScope scope);

    void unregisterListener(StorageChangeListener listener, StorageScope scope);

    boolean removeAll(StorageScope scope);

    boolean remove(String key, StorageScope scope);

    boolean setBoolean(String key, boolean value, StorageScope scope);

    /**
     * Unlike CipsStorage.putInt, the key comes before the value here.
     */
    boolean setInteger(String key, int value, StorageScope scope);

    boolean setLong(String key, long value, StorageScope scope);

    boolean setFloat(String key, float value, StorageScope scope);

    boolean setString(String key, String value, StorageScope scope);

    boolean setStringSet(String key, Set<String> value, StorageScope scope);
}
