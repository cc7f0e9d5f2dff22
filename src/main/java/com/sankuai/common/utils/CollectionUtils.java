/*
 * Emptiness checks that treat null as empty, and a map lookup that returns a default for a missing
 * map, key or value.
 */
package com.sankuai.common.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe checks on collections and maps.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static String getValueFromMap(Map<?, ?> map, String key, String defaultValue) {
        if (map == null || key == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        // A present value is turned into text by String.valueOf, so an Integer 5 gives "5"; a key
        // mapped to null gets the default.
        return value == null ? defaultValue : String.valueOf(value);
    }
}
