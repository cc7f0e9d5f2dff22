/*
 * Null-safe emptiness checks: a null list or map counts as empty, as does one holding no entries.
 */
package com.sankuai.globalpay.service.util.collection;

import java.util.List;
import java.util.Map;

public final class CollectionUtils2 {
    public static boolean isListEmpty(final List list) {
        return (list == null || list.isEmpty());
    }

    public static <K, V> boolean isMapEmpty(final Map<K, V> map) {
        return (map == null || map.isEmpty());
    }
}
