/*
 * Copies each vertical offset the app bar reports into the offset field of the given
 * SaigonAppBarLayout, which reads that field to answer canScrollVertically.
 */
package com.sankuai.sailor.homepage.k3.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 设置AppBar滑动偏离量
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final SaigonAppBarLayout appBarLayout;

    public AppBarOffsetListener(SaigonAppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        this.appBarLayout.offset = i;
    }
}
