package com.meituan.android.mrn.utils.config;

/**
 * A source of config values (local storage, Horn, the network). An entry is put before its value
 * is read.
 */
public interface ConfigStore<K extends ConfigItem2> {

    boolean hasCached(K key);

    Object getCached(K key);

    void putCached(K key);

    void removeCached(K key);
}
