package com.sankuai.xm.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Null-safe collection helpers of the IM SDK, and the callbacks used to visit listener lists.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Visits each item of a list. */
    public interface Visitor<T> {
        void visit(T item);
    }

    /** Applies an action to each listener. */
    public interface ItemAction<T> {
        void apply(T item);
    }

    /** Notifies one listener. */
    public interface ListenerAction<T> {
        void notifyListener(T listener);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /** True when any of the collections is null or empty. */
    public static boolean isAnyEmpty(Collection<?>... collections) {
        if (collections == null) {
            return true;
        }
        for (Collection<?> collection : collections) {
            if (isEmpty(collection)) {
                return true;
            }
        }
        return false;
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** A new modifiable list of the items; empty for a null array. */
    public static <T> ArrayList<T> asList(T[] items) {
        ArrayList<T> list = new ArrayList<>();
        if (items != null) {
            Collections.addAll(list, items);
        }
        return list;
    }
}
