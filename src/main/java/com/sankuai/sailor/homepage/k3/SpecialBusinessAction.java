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
        // A null key detaches the manager from the root container and resets it. A non-null key
        // attaches the manager to the host before the key is applied.
        if (specialBusiness == null) {
            fragment.specialBusinessManager.detach(fragment.rootContainer);
            fragment.specialBusinessManager.reset();
        } else {
            fragment.specialBusinessManager.attach(fragment.rootContainer, fragment.pageContext.getHost());
            fragment.specialBusinessManager.update(specialBusiness);
        }
    }
}
