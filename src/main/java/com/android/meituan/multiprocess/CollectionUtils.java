/*
 * Emptiness check that treats null as empty, so callers need no separate null test.
 */
package com.android.meituan.multiprocess;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
