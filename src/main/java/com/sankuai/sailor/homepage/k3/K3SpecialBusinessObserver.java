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
        // Each emitted sticky key starts a new dynamic layout load, whose result goes to an action
        // bound to that key.
        this.fragment.mK3ViewModel.getDynamicLayoutLoader().load(new LogConfigListener(), new SpecialBusinessAction(this.fragment, (StickyKey) obj));
    }
}
