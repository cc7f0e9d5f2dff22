/*
 * Orders prioritized configs by ascending priority through CronetNativeConfig.comparePriority, for
 * sortArrayAscPriority.
 */
package com.meituan.cronet.nativec;

import java.util.Comparator;

public final class PriorityComparator implements Comparator<NativeConfigParams.PrioritizedConfig> {
    @Override
    public final int compare(NativeConfigParams.PrioritizedConfig prioritizedConfig, NativeConfigParams.PrioritizedConfig prioritizedConfig2) {
        return CronetNativeConfig.comparePriority(prioritizedConfig, prioritizedConfig2);
    }
}
