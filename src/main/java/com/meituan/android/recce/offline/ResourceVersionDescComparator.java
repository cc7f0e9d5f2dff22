/*
 * Orders DDResource entries newest version first by handing their versions to
 * RecceOfflineUtils.compareVersions in reversed order. The stateless INSTANCE is shared by all
 * sorts.
 */
package com.meituan.android.recce.offline;

import com.meituan.met.mercury.load.core.DDResource;

import java.util.Comparator;
import java.util.regex.Pattern;

public final class ResourceVersionDescComparator implements Comparator<DDResource> {
    public static final ResourceVersionDescComparator INSTANCE = new ResourceVersionDescComparator();

    @Override // java.util.Comparator
    public final int compare(DDResource first, DDResource second) {
        Pattern pattern = RecceOfflineUtils.VERSION_PATTERN;
        return RecceOfflineUtils.compareVersions(second.getVersion(), first.getVersion());
    }
}
