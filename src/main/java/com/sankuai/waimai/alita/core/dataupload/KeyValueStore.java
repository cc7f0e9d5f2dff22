/*
 * Small, lazily created map wrapper; get, put and remove all go through getMap, so a subclass
 * overriding getMap changes where every entry lives.
 */
package com.sankuai.waimai.alita.core.dataupload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class KeyValueStore<K, V> {
    @NonNull
    public Map<K, V> getMap() {
        // Created on first use, so a store that is never touched allocates no map.
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    public HashMap<K, V> map;

    @Nullable
    public final V get(@NonNull K key) {
        return getMap().get(key);
    }

    public final void put(@NonNull K key, @Nullable V value) {
        getMap().put(key, value);
    }

    @Nullable
    public final Object remove(@NonNull String key) {
        return getMap().remove(key);
    }
}
