package com.alvotia.internal;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's process-wide store of small values by key (timestamps, flags, key records), shared by
 * its parts for the life of the process.
 */
public final class KeyValueStore {
    public static final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static Object get(String key) {
        return values.get(key);
    }

    public static Long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : null;
    }

    public static String getString(String key) {
        Object value = values.get(key);
        return value != null ? value.toString() : null;
    }

    public static void put(String key, Object value) {
        values.put(key, value);
    }

    public static void remove(String key) {
        values.remove(key);
    }
}
