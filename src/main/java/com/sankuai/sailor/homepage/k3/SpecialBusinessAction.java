package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.homepage.k3.spcialbusiness.StickyKey;

import rx.functions.Action0;

/**
 * Applies a sticky key to the fragment's special-business manager.
 */
public final class SpecialBusinessAction
implements Action0 {
    public final K3HomeFragment fragment;
    public final StickyKey specialBusiness;

    public SpecialBusinessAction(K3HomeFragment k3HomeFragment, StickyKey stickyKey) {
        this.fragment = k3HomeFragment;
        this.specialBusiness = stickyKey;
    }

    @Override
    public final void call() {
        K3HomeFragment fragment = this.fragment;
        StickyKey specialBusiness = this.specialBusiness;
        // A null key unbinds the manager from the list and releases it. A non-null key binds the
        // manager to the list and its data before the key is loaded.
        if (specialBusiness == null) {
            fragment.mSpecialBusinessHelper.unbind(fragment.listView);
            fragment.mSpecialBusinessHelper.release();
        } else {
            fragment.mSpecialBusinessHelper.bind(fragment.listView, fragment.getAdapter().getDataSource());
            fragment.mSpecialBusinessHelper.loadSticky(specialBusiness);
        }
    }
}
