/*
 * Runs on the main thread after an LRU eviction to choose how the evicted item is dropped. It
 * reads the visible range from the host's CapacityHolder. If the position lies outside that range
 * and the item is not prefetched, releaseItem is posted to the host's release thread. Otherwise
 * the item is only detached with recycleItem.
 */
package com.meituan.android.dynamiclayout.api.list;

import com.sankuai.sailor.flash.dynamic.CapacityHolder;

public final class ReleaseCheckTask implements Runnable {
    public final ListHost manager;
    public final DynamicLayoutItem item;

    public ReleaseCheckTask(ListHost manager, DynamicLayoutItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void run() {
        if (item == null) {
            return;
        }

        ListHost host = manager;
        CapacityHolder visibleProvider = host.visibleProvider;

        if (visibleProvider == null) {
            return;
        }

        // ***** 计算可见范围 *****
        final int start =
                visibleProvider.getCapacity();
        final int end =
                visibleProvider.getMaxCapacity();

        // ***** 判断 position 是否在可见范围内 *****
        final int position = item.getPosition();
        // The bounds are ordered first, so the range holds whichever end is larger; e.g.
        // capacities 12 and 5 give 5 through 12.
        final int min = Math.min(start, end);
        final int max = Math.max(start, end);

        if ((position < min || position > max) && !item.isPrefetched()) {
            // position 不在可见范围内且 item 未被标记，在释放线程中执行释放操作
            host.releaseHandler.post(
                    new Runnable() {
                        @Override
                        public final void run() {
                            host.releaseItem(item);
                        }
                    });
        } else {
            // position 在可见范围内，或者 item 已被标记，则直接回收 item
            host.recycleItem(item);
        }
    }
}
