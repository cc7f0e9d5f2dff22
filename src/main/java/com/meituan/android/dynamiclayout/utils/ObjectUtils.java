/*
 * Null-tolerant equality and hashing helpers: two nulls are equal to each other, and a null hashes
 * to 0.
 */
package com.meituan.android.dynamiclayout.utils;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean equal(Object a, Object b) {
        // The identity check also covers the case where both values are null.
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isEqual(Object a, Object b) {
        return equal(a, b);
    }

    public static int hash(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
