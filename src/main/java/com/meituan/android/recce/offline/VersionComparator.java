/*
 * Orders static bundles newest first by passing the second bundle's version before the first to
 * compareVersions.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

/**
 * 版本比较器，按版本降序排序
 */
public final class VersionComparator implements Comparator<StaticOfflineBundle> {

    @Override
    public final int compare(StaticOfflineBundle bundle1, StaticOfflineBundle bundle2) {
        return RecceOfflineUtils.compareVersions(bundle2.getVersion(), bundle1.getVersion());
    }
}
