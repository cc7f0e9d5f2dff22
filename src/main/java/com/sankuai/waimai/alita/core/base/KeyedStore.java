package com.sankuai.waimai.alita.core.base;

import java.util.HashMap;

/**
 * Named entries found by their name; an entry put under a name already held replaces the old one.
 */
public class KeyedStore<K, V extends NamedHolder<?>> {
    private final HashMap<Object, V> entries = new HashMap<>();

    public synchronized V get(K key) {
        return entries.get(key);
    }

    public synchronized void put(V entry) {
        entries.put(entry.getName(), entry);
    }
}
