package com.meituan.android.cipstorage;

/**
 * Listener for changes of one storage channel within a scope.
 */
public interface StorageChangeListener {
    void onAllRemoved(String name, StorageScope scope);

    void onStorageChanged(String name, StorageScope scope, String key);
}
