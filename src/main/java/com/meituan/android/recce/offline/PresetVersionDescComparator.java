/*
 * Orders RecceOfflineBundle objects by descending version through
 * RecceOfflineUtils.compareVersions with swapped operands. The stateless INSTANCE is shared by all
 * callers.
 */
package com.meituan.android.recce.offline;

import java.util.Comparator;
import java.util.regex.Pattern;

public final class PresetVersionDescComparator implements Comparator<RecceOfflineBundle> {
    public static final PresetVersionDescComparator INSTANCE = new PresetVersionDescComparator();

    @Override // java.util.Comparator
    public final int compare(RecceOfflineBundle first, RecceOfflineBundle second) {
        Pattern pattern = RecceOfflineUtils.VERSION_PATTERN;
        return RecceOfflineUtils.compareVersions(second.getVersion(), first.getVersion());
    }
}
