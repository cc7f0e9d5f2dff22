/*
 * Shows the header's slide background when both flags of the emitted Boolean pair are true, and
 * hides it otherwise.
 */
package com.sankuai.sailor.homepage.k3;

import android.util.Pair;

import androidx.lifecycle.Observer;

public final class K3SlideStateObserver implements Observer {
    public final K3HomeFragment fragment;

    public K3SlideStateObserver(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Pair pair = (Pair) obj;
        K3HomeFragment k3HomeFragment;
        k3HomeFragment = this.fragment;
        // For example, (true, false) or (false, true) hides the background; only (true, true)
        // shows it.
        if (((Boolean) pair.first).booleanValue() && ((Boolean) pair.second).booleanValue()) {
            k3HomeFragment.mHeaderBgView.showSlideBackground();
        } else {
            k3HomeFragment.mHeaderBgView.hideSlideBackground();
        }
    }
}
