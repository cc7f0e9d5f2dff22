/*
 * Runs as a MarketRefreshCallback by posting a MiuiVersionCheckTask, built from the fragment and
 * 1, onto the list view's message queue. The task therefore runs after the current UI work rather
 * than inside this call.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.flash.FlashBaseListFragment;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.MiuiVersionCheckTask;

public final class K3ListPostRunnable implements MarketRefreshCallback {
    public final K3HomeFragment fragment;

    public K3ListPostRunnable(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FlashBaseListFragment flashBaseListFragment = this.fragment;
        flashBaseListFragment.listView.post(new MiuiVersionCheckTask(flashBaseListFragment, 1));
    }
}
