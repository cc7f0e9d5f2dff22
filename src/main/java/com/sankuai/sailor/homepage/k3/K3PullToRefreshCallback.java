/*
 * Tells the pull-to-refresh view whether the home content sits at either end.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.homepage.k3.widget.SaigonPullToRefreshView;

public final class K3PullToRefreshCallback implements SaigonPullToRefreshView.ScrollChecker {
    public final K3HomeFragment fragment;

    public K3PullToRefreshCallback(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.sankuai.sailor.homepage.k3.widget.SaigonPullToRefreshView.ScrollChecker
    public final boolean canScrollUp() {
        K3HomeFragment k3HomeFragment = this.fragment;
        return !k3HomeFragment.mAppBarLayout.canScrollVertically(-1) && k3HomeFragment.listView.getScrollY() <= 0;
    }

    @Override // com.sankuai.sailor.homepage.k3.widget.SaigonPullToRefreshView.ScrollChecker
    public final boolean canScrollDown() {
        K3HomeFragment k3HomeFragment = this.fragment;
        // True only at the bottom: neither the app bar nor the list can scroll further down
        // (direction 1).
        return !k3HomeFragment.mAppBarLayout.canScrollVertically(1) && !k3HomeFragment.listView.canScrollVertically(1);
    }
}
