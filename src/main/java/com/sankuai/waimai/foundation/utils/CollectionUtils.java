/*
 * Null counts as empty, so isEmpty(null) is true and isNotEmpty(null) is false; isNotEmpty is just
 * the negation of isEmpty.
 */
package com.sankuai.waimai.foundation.utils;

import java.util.Collection;

/**
 * Null-safe checks on collections.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
