package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

public final class K3StickyVisibilityObserver implements Observer {
    public final K3HomeFragment fragment;

    public K3StickyVisibilityObserver(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Forwards each full-screen preheat flag (the view model's isLoadingMore) to the header
        // background view.
        this.fragment.mHeaderBgView.onFullScreenPreheatChange((Boolean) obj);
    }
}
