/*
 * Orders RecceOfflineBundle objects newest version first by passing them to
 * RecceOfflineUtils.compareVersions in reversed order; LatchedPresetListener sorts with it.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

public final class LatchedPresetComparator implements Comparator<RecceOfflineBundle> {
    @Override // java.util.Comparator
    public final int compare(RecceOfflineBundle first, RecceOfflineBundle second) {
        return RecceOfflineUtils.compareVersions(second.getVersion(), first.getVersion());
    }
}
