package com.meituan.android.internationCashier.view.overscroll.adapters;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Tells an over-scroll effect whether a horizontal scroller stands at either end of its range.
 */
public class HorizontalScrollAdapter {
    private final HorizontalScrollView view;

    public HorizontalScrollAdapter(HorizontalScrollView view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public boolean isInAbsoluteStart() {
        return !view.canScrollHorizontally(-1);
    }

    public boolean isInAbsoluteEnd() {
        return !view.canScrollHorizontally(1);
    }
}
