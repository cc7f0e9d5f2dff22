/*
 * Forwards LiveData events to one of two fragment types, chosen by the kind passed at
 * construction. Kind 0 treats the fragment as a CommonListFragment and refreshes its list, and any
 * other kind treats it as a K3HomeFragment and posts its layout updates.
 */
package com.sankuai.sailor.common.page;

import androidx.lifecycle.Observer;

import com.sankuai.sailor.flash.FlashBaseListFragment;
import com.sankuai.sailor.flash.event.FlashEvent;
import com.sankuai.sailor.flash.event.RefreshEvent;
import com.sankuai.sailor.homepage.event.DefaultHomeEvent;
import com.sankuai.sailor.homepage.event.HomeEvent;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;

public final class FragmentEventObserver implements Observer {
    public final int kind;
    public final FlashBaseListFragment fragment;

    public FragmentEventObserver(FlashBaseListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // The cast must match kind: a K3HomeFragment registered with kind 0, or a
        // CommonListFragment with any other kind, throws ClassCastException on the first event.
        switch (kind) {
            case 0:
                final CommonListFragment commonFragment = (CommonListFragment) fragment;
                final FlashEvent event = (FlashEvent) o;
                commonFragment.getClass();
                // Other event types are ignored, and a refresh event is dropped while the view
                // model reports that it cannot refresh.
                if (event instanceof RefreshEvent && commonFragment.listViewModel.canRefresh()) {
                    commonFragment.listViewModel.refresh();
                }
                return;
            default:
                final K3HomeFragment k3Fragment = (K3HomeFragment) fragment;
                final HomeEvent event2 = (HomeEvent) o;
                k3Fragment.getClass();
                if (event2 instanceof DefaultHomeEvent) {
                    k3Fragment.postLayoutUpdates();
                }
                return;
        }
    }
}
