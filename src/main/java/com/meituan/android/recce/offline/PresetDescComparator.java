/*
 * Sorts RecceOfflineFilePreset entries by their version field, newest first, by reversing the
 * operands to compareVersions; findFirstAvailablePreset uses INSTANCE.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;

public final class PresetDescComparator implements Comparator<RecceOfflineFilePreset> {
    public static final PresetDescComparator INSTANCE = new PresetDescComparator();

    @Override // java.util.Comparator
    public final int compare(RecceOfflineFilePreset first, RecceOfflineFilePreset second) {
        return RecceOfflineUtils.compareVersions(second.version, first.version);
    }
}
