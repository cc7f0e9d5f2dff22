/*
 * Rx action that makes the fragment's list engine, reached through the adapter's dynamic manager
 * at call time, refresh its items.
 */
package com.sankuai.sailor.homepage.k3;

import rx.functions.Action0;

public final class ModuleRefreshAction
implements Action0 {
    public final K3HomeFragment fragment;

    public ModuleRefreshAction(K3HomeFragment k3HomeFragment) {
        this.fragment = k3HomeFragment;
    }

    @Override
    public final void call() {
        this.fragment.adapter.dynamicManager.getListEngine().refreshItems();
    }
}
