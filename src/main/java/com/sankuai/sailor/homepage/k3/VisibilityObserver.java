package com.sankuai.sailor.homepage.k3;

import android.view.View;

import androidx.lifecycle.Observer;

/**
 * Shows or hides the search bar from a Boolean value.
 */
public final class VisibilityObserver
implements Observer {
    public final K3HomeFragment fragment;

    public VisibilityObserver(K3HomeFragment k3HomeFragment) {
        this.fragment = k3HomeFragment;
    }

    @Override
    public final void onChanged(Object object) {
        Boolean visible = (Boolean)object;
        View view = this.fragment.mSearchBar;
        // Does nothing while mSearchBar is null. A false value uses GONE, so the search bar takes no
        // layout space.
        if (view != null) {
            view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
        }
    }
}
