package com.sankuai.sailor.homepage.k3;

import com.meituan.android.dynamiclayout.api.list.ListHost;
import com.sankuai.sailor.flash.list.data.FlashDataStore;

import rx.functions.Action0;

/**
 * Prefetches the list from position up to one less than the section's card count.
 */
public final class ScrollToLastAction
implements Action0 {
    public final K3HomeFragment fragment;
    public final int position;
    public final FlashDataStore.SectionData item;

    public ScrollToLastAction(K3HomeFragment k3HomeFragment, int n, FlashDataStore.SectionData sectionData) {
        this.fragment = k3HomeFragment;
        this.position = n;
        this.item = sectionData;
    }

    @Override
    public final void call() {
        ListHost controller = this.fragment.adapter.dynamicManager.getListEngine();
        // For example, position 5 with a section of 9 cards gives prefetchRange(5, 8).
        int end = this.item.size() - 1;
        controller.prefetchRange(this.position, end, true);
    }
}
