/*
 * Null-safe emptiness check: a null reference and a collection with no elements both count as
 * empty.
 */
package com.sankuai.sailor.infra.base.network.util;

import androidx.annotation.Nullable;

import java.util.Collection;

public final class CollectionUtils2 {
    public static <T> boolean isEmpty(@Nullable Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }
}
