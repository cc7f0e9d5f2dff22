/*
 * Emptiness checks for collections and maps; each returns true for null or for a container with no
 * entries.
 */
package com.dianping.logreportswitcher.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks that take null as empty.
 */
public final class a_2 {
    private a_2() {
    }

    public static boolean i(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean j(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
