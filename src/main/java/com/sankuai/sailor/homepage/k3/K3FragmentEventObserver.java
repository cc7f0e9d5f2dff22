/*
 * Routes flash events from the page to the home fragment. Refresh events start a home refresh,
 * FlashEventAlpha marks rendering finished on both the list view and the view model, and
 * FlashEventBeta marks rendering in progress. Any other event type is ignored.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

import com.sankuai.sailor.flash.event.FlashEvent;
import com.sankuai.sailor.flash.event.FlashEventAlpha;
import com.sankuai.sailor.flash.event.FlashEventBeta;
import com.sankuai.sailor.flash.event.RefreshEvent;

public final class K3FragmentEventObserver implements Observer {
    public final K3HomeFragment fragment;

    public K3FragmentEventObserver(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        K3HomeFragment k3HomeFragment = this.fragment;
        k3HomeFragment.getClass();
        if (((FlashEvent) obj) instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) obj;
            int i = refreshEvent.type;
            // Refresh type 2 maps to refresh mode 5 and every other type to mode 1; for example,
            // type 0 gives refreshHome(loadingStyle, 1).
            int i2 = 1;
            if (i == 2) {
                i2 = 5;
            }
            k3HomeFragment.refreshHome(refreshEvent.loadingStyle, i2);
            return;
        }
        if (((FlashEvent) obj) instanceof FlashEventAlpha) {
            k3HomeFragment.listView.notifyRenderComplete();
            k3HomeFragment.mK3ViewModel.markRenderComplete();
            return;
        }
        if (((FlashEvent) obj) instanceof FlashEventBeta) {
            k3HomeFragment.mK3ViewModel.markRendering();
        }
    }
}
