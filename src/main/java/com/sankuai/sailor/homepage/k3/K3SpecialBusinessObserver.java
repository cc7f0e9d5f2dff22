package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

import com.meituan.android.dynamiclayout.config.LogConfigListener;
import com.sankuai.sailor.homepage.k3.spcialbusiness.StickyKey;

public final class K3SpecialBusinessObserver implements Observer {
    public final K3HomeFragment fragment;

    public K3SpecialBusinessObserver(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Each emitted sticky key waits for the page's render to complete; then the action bound
        // to that key runs.
        this.fragment.mK3ViewModel.getRenderCompleteObservable().subscribe(new SpecialBusinessAction(this.fragment, (StickyKey) obj), new LogConfigListener());
    }
}
