/*
 * Rx action that prefetches the list range for a section. The list engine is looked up through the
 * fragment's adapter and dynamic manager when the action runs, not when it is built.
 */
package com.sankuai.sailor.homepage.k3;

import com.meituan.android.dynamiclayout.api.list.ListHost;
import com.sankuai.sailor.flash.list.data.FlashDataStore;

import rx.functions.Action0;

/**
 * Prefetches the list from position across the section's item count.
 */
public final class ScrollToRangeAction
implements Action0 {
    public final K3HomeFragment fragment;
    public final int position;
    public final FlashDataStore.SectionData item;

    public ScrollToRangeAction(K3HomeFragment k3HomeFragment, int n, FlashDataStore.SectionData sectionData) {
        this.fragment = k3HomeFragment;
        this.position = n;
        this.item = sectionData;
    }

    @Override
    public final void call() {
        ListHost controller = this.fragment.adapter.dynamicManager.getListEngine();
        // The count comes from the section's card list, so an empty section gives a range from
        // position to position.
        int size = this.item.getCards().size();
        int position = this.position;
        // For example, position 5 with 3 items gives prefetchRange(5, 8).
        controller.prefetchRange(position, size + position, true);
    }
}
