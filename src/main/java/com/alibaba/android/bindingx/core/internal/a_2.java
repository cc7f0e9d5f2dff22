package com.alibaba.android.bindingx.core.internal;

import java.util.HashMap;

/**
 * The minified build's holder, kept under the name its callers use: b builds a new map holding
 * the one entry given, which the caller then fills further.
 */
public final class a_2 {
    private a_2() {
    }

    public static <K, V> HashMap<K, V> b(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
