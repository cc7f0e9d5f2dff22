/*
 * Shows and animates CommonListFragment's skeleton while a refresh runs and hides it when the
 * refresh ends.
 */
package com.sankuai.sailor.common.page;

import android.view.View;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer<Boolean> {
    public final CommonListFragment fragment;

    public LoadingObserver(CommonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean isRefreshing) {
        boolean refreshing = isRefreshing.booleanValue();
        CommonListFragment listFragment = this.fragment;
        // The view becomes visible before its animation starts and is hidden only after the
        // animation stops.
        if (refreshing) {
            ((View) listFragment.skeletonLoadingView).setVisibility(View.VISIBLE);
            listFragment.skeletonLoadingView.startAnimation();
        } else {
            listFragment.skeletonLoadingView.stopAnimation();
            ((View) listFragment.skeletonLoadingView).setVisibility(View.GONE);
        }

    }
}
