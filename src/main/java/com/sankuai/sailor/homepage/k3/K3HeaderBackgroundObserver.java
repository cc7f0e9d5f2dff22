/*
 * Applies each new header background value to the fragment's header view. It logs the value,
 * reports the component's data id and default flag to the home monitor, then renders it against
 * the current search bar and toolbar heights.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.model.HeaderBackgroundData;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;

public final class K3HeaderBackgroundObserver implements Observer {
    public final K3HomeFragment fragment;

    public K3HeaderBackgroundObserver(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        HeaderBackgroundData headerBackgroundData = (HeaderBackgroundData) obj;
        K3HomeFragment k3HomeFragment = this.fragment;
        k3HomeFragment.getClass();
        // A value whose component is null reports a null data id to the monitor.
        String str = headerBackgroundData.getComponent() != null ? headerBackgroundData.getComponent().dataId : null;
        TunnelLogger.logRawTagged("Flash_K3HomeFragment", "handleHeaderBackground observe data:" + headerBackgroundData);
        HomePageMonitor.reportHeaderBgComponentObserve(str, headerBackgroundData.isDefault);
        // The view itself lays the background out by slideType; it is sized from the current
        // search bar and toolbar heights.
        k3HomeFragment.mHeaderBgView.render(headerBackgroundData, k3HomeFragment.mSearchBarContainer.getHeight(), k3HomeFragment.mToolbarContainer.getHeight());
    }
}
