/*
 * Compares bundles by calling compareVersions on their versions with the arguments swapped. A list
 * sorted with it therefore runs in the reverse of compareVersions order.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

public final class VersionDescComparator implements Comparator {

    public static final VersionDescComparator INSTANCE = new VersionDescComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        RecceOfflineBundle recceOfflineBundle = (RecceOfflineBundle) obj;
        RecceOfflineBundle recceOfflineBundle2 = (RecceOfflineBundle) obj2;
        return RecceOfflineUtils.compareVersions(recceOfflineBundle2.getVersion(), recceOfflineBundle.getVersion());
    }
}
