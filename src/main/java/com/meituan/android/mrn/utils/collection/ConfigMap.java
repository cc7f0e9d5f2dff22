package com.meituan.android.mrn.utils.collection;

import java.util.HashMap;

/**
 * A map of config values that also takes a null key, so a lookup with a missing stored value
 * simply misses.
 */
public final class ConfigMap<K, V> extends HashMap<K, V> {

    public static <K, V> ConfigMap<K, V> create() {
        return new ConfigMap<>();
    }
}
