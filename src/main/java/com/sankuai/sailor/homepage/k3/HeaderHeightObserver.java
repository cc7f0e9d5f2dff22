/*
 * On each header height change, sizes the toolbar placeholder to the toolbar container's measured
 * height, then refreshes the header background.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

public final class HeaderHeightObserver implements Observer<Integer> {
    public final K3HomeFragment fragment;

    public HeaderHeightObserver(final K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Integer value) {
        int height = fragment.mToolbarContainer.getHeight();
        // Before layout the container reports 0, so the height falls back to the value in
        // loadMoreLiveData, or to 0 when that value is null.
        if (height <= 0) {
            height = fragment.mK3ViewModel.loadMoreLiveData.getValue() != null ? (Integer) fragment.mK3ViewModel.loadMoreLiveData.getValue() : 0;
        }
        // 更改toolbar占位view高度
        fragment.mToolbarPlaceholder.getLayoutParams().height = height;
        // Changing the params alone does not re-measure; requestLayout applies the new height.
        fragment.mToolbarPlaceholder.requestLayout();

        fragment.updateHeaderBackground();
    }
}
