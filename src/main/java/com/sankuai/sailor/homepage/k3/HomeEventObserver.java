/*
 * Starts order status polling in the fragment's view model when a non-null event arrives and
 * K3HomeUtils.isOverrideFlag() is true; it ignores every other event.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

import com.sankuai.sailor.flash.event.FlashEventGamma;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;

public final class HomeEventObserver implements Observer<FlashEventGamma> {
    public final K3HomeFragment fragment;

    public HomeEventObserver(final K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final FlashEventGamma event) {
        if (event == null || !K3HomeUtils.isOverrideFlag()) return;
        fragment.mK3ViewModel.startOrderStatusPolling();
    }
}
