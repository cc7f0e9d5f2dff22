/*
 * Lets a prefetched item be handed to the list host again while PrefetchManager is still building
 * its position.
 */
package com.meituan.android.dynamiclayout.api.list;

import java.util.Collection;

public final class RangeCancelTask {
    public final PrefetchManager prefetchManager;
    public final DynamicLayoutItem item;

    public RangeCancelTask(PrefetchManager prefetchManager, DynamicLayoutItem item, int pos) {
        this.prefetchManager = prefetchManager;
        this.item = item;
    }

    public void refreshItem() {
        // 条目仍在预渲染中时，重新提交给 listHost
        if (prefetchManager.runningLoads != null && !prefetchManager.runningLoads.isEmpty()) {
            Collection<DynamicLayoutItem> values = prefetchManager.runningLoads.values();
            if (values.contains(item)) {
                prefetchManager.listHost.addPrefetchItem(item);
            }
        }
    }
}
