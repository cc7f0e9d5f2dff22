package com.facetec.sdk;

import com.sankuai.sailor.homepage.k3.K3HomeFragment;

/**
 * A step that the minified build put under this FaceTec name; its kind says what it does: 2 is the
 * home page's layout update of its app bar, which K3HomeFragment.postLayoutUpdates posts to run
 * after the current layout pass: the app bar asks for a new layout.
 */
public final class l1 implements Runnable {
    public final Object target;
    public final int kind;

    public l1(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 2) {
            throw new IllegalStateException("no step of kind " + kind);
        }
        ((K3HomeFragment) target).mAppBarLayout.requestLayout();
    }
}
