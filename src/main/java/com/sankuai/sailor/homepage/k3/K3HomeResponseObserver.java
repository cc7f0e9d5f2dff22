/*
 * Passes each home response to two places. The fragment's task banner controller receives every
 * value, including null. The notification view model receives it only when both the view model and
 * the response are non-null.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

public final class K3HomeResponseObserver implements Observer {
    public final K3HomeFragment fragment;

    public K3HomeResponseObserver(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        K3HomeResponse k3HomeResponse = (K3HomeResponse) obj;
        K3HomeFragment k3HomeFragment = this.fragment;
        k3HomeFragment.mTaskBannerController.handleHomeResponse(k3HomeResponse);
        K3NotificationViewModel k3NotificationViewModel = k3HomeFragment.mNotificationViewModel;
        if (k3NotificationViewModel != null && k3HomeResponse != null) {
            k3NotificationViewModel.loadNotificationData(k3HomeResponse);
        }
    }
}
