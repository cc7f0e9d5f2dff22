package com.facetec.sdk;

import com.sankuai.sailor.common.page.CommonListFragment;

/**
 * A step that the minified build put under this FaceTec name; its kind says what it does: 3 is the
 * list page's layout update of its list after a load-more, posted as the home page posts its own
 * list's: the list asks for a new layout.
 */
public final class d1 implements Runnable {
    public final Object target;
    public final int kind;

    public d1(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 3) {
            throw new IllegalStateException("no step of kind " + kind);
        }
        ((CommonListFragment) target).listView.requestLayout();
    }
}
