/*
 * Orders version strings by calling compareVersions with the arguments swapped, which reverses its
 * order; INSTANCE is a shared stateless instance.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

public final class ReverseStringComparator implements Comparator {

    public static final ReverseStringComparator INSTANCE = new ReverseStringComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        String str = (String) obj2;
        return RecceOfflineUtils.compareVersions(str, (String) obj);
    }
}
