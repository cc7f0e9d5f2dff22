/*
 * Process-wide singleton that holds a name-keyed map of cache handles; getCache looks a handle up
 * by name and returns null when none is registered.
 */
package com.meituan.android.cipstorage;

import java.util.HashMap;

public final class CacheRegistry {
    public final HashMap<String, CacheHandle> caches = new HashMap<>();

    public static final CacheRegistry INSTANCE = new CacheRegistry();

    public static CacheRegistry getInstance() {
        return INSTANCE;
    }

    public CacheHandle getCache(String name) {
        return caches.get(name);
    }
}
