/*
 * Sorts version strings newest first by calling RecceOfflineUtils.compareVersions with the
 * operands reversed; callers share the stateless INSTANCE.
 */
package com.meituan.android.recce.offline;

import android.os.Handler;

import java.util.Comparator;

public final class DescendingStringComparator implements Comparator<String> {
    public static final DescendingStringComparator INSTANCE = new DescendingStringComparator();

    @Override // java.util.Comparator
    public final int compare(String first, String second) {
        Handler handler = RecceOfflineManager2.mainHandler;
        return RecceOfflineUtils.compareVersions(second, first);
    }
}
