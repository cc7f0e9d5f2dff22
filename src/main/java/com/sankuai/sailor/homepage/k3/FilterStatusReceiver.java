/*
 * On each filter or sort status event, rebuilds the home request from the fragment and sets its
 * market-params validity flag to 1. It then refreshes the market section, with a
 * K3ListPostRunnable as the follow-up.
 */
package com.sankuai.sailor.homepage.k3;

import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.net.HomePageRequestValidity;

/**
 * 筛选排序状态变化
 */
public final class FilterStatusReceiver implements EventBus.EventReceiver {
    public final K3HomeFragment fragment;

    public FilterStatusReceiver(final K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveEvent(final Object o) {
        final K3HomeRequestParams requestParams = fragment.buildHomeRequest();
        HomePageRequestValidity.applyValidityFlag(requestParams.marketParams, 1);
        fragment.mK3ViewModel.refreshMarket(requestParams, true, new K3ListPostRunnable(fragment));
    }
}
