/*
 * Starts a home refresh when the user pulls to refresh, using loading style 0 and refresh mode 6.
 * This sets it apart from event-driven refreshes, which use modes 1 or 5.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.base.component.pullrefresh.SimplePullRefreshListener;

public final class K3RefreshListener extends SimplePullRefreshListener {
    public final K3HomeFragment fragment;

    public K3RefreshListener(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.sankuai.sailor.base.component.pullrefresh.SimplePullRefreshListener
    public final void onRefresh() {
        this.fragment.refreshHome(0, 6);
    }
}
