/*
 * Reacts to app bar collapse offsets. It forwards the fragment's total scroll offset and fades the
 * toolbar container as the bar collapses. Once header background data exists, it also switches the
 * search bar's sticky state and the app bar background between transparent and white.
 */
package com.sankuai.sailor.homepage.k3;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.sankuai.sailor.homepage.k3.model.HeaderBackgroundData;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final K3HomeFragment fragment;

    public AppBarOffsetListener(final K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int offset) {
        fragment.onScrolled2(fragment.getScrollOffsetSum());

        final int range = fragment.mAppBarLayout.getTotalScrollRange();
        // The offset runs from 0 when expanded to minus the total range when collapsed, so alpha
        // goes from 1 to 0; e.g. range 200 and offset -50 give 1 - 50/200 = 0.75.
        final float alpha = 1 - Math.abs(offset) / (float) range;
        fragment.mToolbarContainer.setAlpha(alpha);
        final HeaderBackgroundData bgData = fragment.mK3ViewModel.headerBackgroundData.getValue();
        if (bgData != null) {
            // 完全折叠时吸顶并设置白色背景
            if (fragment.mSearchBar != null) {
                fragment.mSearchBar.setSticky(alpha == 0f);
            }
            final int backgroundColor;
            if (alpha == 0f) {
                backgroundColor = Color.WHITE;
            } else {
                // Colour value 0 is fully transparent, so whatever lies behind the app bar shows
                // through until it is fully collapsed.
                backgroundColor = 0;
            }
            fragment.mAppBarLayout.setBackgroundColor(backgroundColor);
        }
    }
}
