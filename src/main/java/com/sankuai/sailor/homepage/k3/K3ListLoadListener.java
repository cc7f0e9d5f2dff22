/*
 * Forwards list scroll changes to the fragment's scroll handler.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.flash.list.FlashListView;

public final class K3ListLoadListener implements FlashListView.OnScrollDistanceListener {
    public final K3HomeFragment fragment;

    public K3ListLoadListener(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.sankuai.sailor.flash.list.FlashListView.OnScrollDistanceListener
    public final void onScrollDistanceChanged(int i) {
        K3HomeFragment k3HomeFragment = this.fragment;
        k3HomeFragment.onScrolled2(k3HomeFragment.getScrollOffsetSum());
    }
}
