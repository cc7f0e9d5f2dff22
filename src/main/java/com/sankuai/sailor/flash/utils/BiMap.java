/*
 * Gives each FlashDataKey a unique integer id taken from the supplier and keeps lookups in both
 * directions. put allocates an id only when the key is absent, so repeated puts of an equal key
 * keep its first id. The lookup methods read the maps without allocating.
 */
package com.sankuai.sailor.flash.utils;

import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.list.data.FlashDataKey;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import rx.functions.Func0;

public final class BiMap<K, V> {
    public final HashMap<Integer, FlashDataKey> val2key = new HashMap<>();
    public final HashMap<FlashDataKey, Integer> key2val = new HashMap<>();
    public final Func0<Integer> valueSupplier;

    public BiMap(Func0<Integer> valueSupplier) {
        this.valueSupplier = valueSupplier;
    }

    @Nullable
    public final FlashDataKey getKeyById(Integer id) {
        return val2key.containsKey(id) ? val2key.get(id) : null;
    }

    @Nullable
    public final Integer getIdByKey(FlashDataKey key) {
        Integer value = null;
        Set<FlashDataKey> keys = key2val.keySet();
        // Scans every key with Objects.equals instead of a hash lookup, so the cost grows with the
        // number of keys.
        for (FlashDataKey k : keys) {
            if (Objects.equals(k, key)) {
                value = key2val.get(k);
                break;
            }
        }
        return value;
    }


    public final synchronized void put(FlashDataKey key) {
        Object oldVal = getIdByKey(key);
        if (oldVal != null) return;
        Integer val = valueSupplier.call();
        // An id that is already mapped throws IllegalStateException before either map changes, so
        // the two maps stay mirror images.
        if (val2key.containsKey(val)) throw new IllegalStateException("Value already exists: " + val);
        key2val.put(key, val);
        val2key.put(val, key);
    }

    @Override
    public final String toString() {
        return "BiMap{key2val=" + key2val + ", val2key=" + val2key + ", valueSupplier=" + valueSupplier + '}';
    }
}
