package com.meituan.android.cipstorage;

/**
 * Listener for changes of one storage channel.
 */
public interface p0 {
    void onAllRemoved(String name, a0 scope);

    void onStorageChanged(String name, a0 scope, String key);
}
