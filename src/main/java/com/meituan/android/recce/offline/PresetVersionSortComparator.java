/*
 * Orders RecceOfflineBundle objects newest first by reversing the operands to compareVersions;
 * findNewestBundle re-sorts with it after adding a preset.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

public final class PresetVersionSortComparator implements Comparator<RecceOfflineBundle> {
    @Override // java.util.Comparator
    public final int compare(RecceOfflineBundle first, RecceOfflineBundle second) {
        return RecceOfflineUtils.compareVersions(second.getVersion(), first.getVersion());
    }
}
