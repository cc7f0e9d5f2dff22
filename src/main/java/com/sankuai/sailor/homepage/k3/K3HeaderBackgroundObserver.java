package com.sankuai.sailor.homepage.k3;

import android.view.ViewGroup;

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
        // dataId is null when the data has no component, and it is still logged and reported.
        String str = headerBackgroundData.getComponent() != null ? headerBackgroundData.getComponent().dataId : null;
        TunnelLogger.logRawTagged("Flash_K3HomeFragment", "handleHeaderBackground observe data:" + headerBackgroundData);
        HomePageMonitor.reportHeaderBgComponentObserve(str, headerBackgroundData.isDefault);
        int backgroundColor = headerBackgroundData.getBackgroundColor();
        // slideType 0 keeps the header inline: colored, flat, clipped and not offset. Any other
        // value makes it transparent, raises it above its siblings and lets it overlay unclipped.
        if (headerBackgroundData.coreData.slideType == 0) {
            k3HomeFragment.pullToRefreshView.setHeaderColor(backgroundColor);
            k3HomeFragment.pullToRefreshView.getHeaderContainer().setTranslationZ(0.0f);
            k3HomeFragment.mHeaderBgView.setClipChildren(true);
            k3HomeFragment.pullToRefreshView.setHeaderOverlay(false);
            k3HomeFragment.pullToRefreshView.getHeaderView().setTranslationY(0.0f);
        } else {
            k3HomeFragment.pullToRefreshView.setHeaderColor(0);
            k3HomeFragment.pullToRefreshView.getHeaderContainer().setTranslationZ(1.0f);
            k3HomeFragment.mHeaderBgView.setClipChildren(false);
            // The overlay offset is applied only when a header view exists and the toolbar has
            // margin params. Otherwise overlay stays as it was.
            if (k3HomeFragment.pullToRefreshView.getHeaderView() != null) {
                ViewGroup.LayoutParams layoutParams = k3HomeFragment.mToolbarContainer.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    int i = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
                    k3HomeFragment.pullToRefreshView.setHeaderOverlay(true);
                    // Example: a toolbar top margin of 100 moves the header down by 80.
                    k3HomeFragment.pullToRefreshView.getHeaderView().setTranslationY(i - 20);
                }
            }
        }
        // Both branches reach this step, and the background is sized from the current search bar
        // and toolbar heights.
        k3HomeFragment.mHeaderBgView.updateBackground(headerBackgroundData, k3HomeFragment.mSearchBarContainer.getHeight(), k3HomeFragment.mToolbarContainer.getHeight());
    }
}
