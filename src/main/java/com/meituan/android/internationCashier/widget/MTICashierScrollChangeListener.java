/*
 * Single callback that receives the scroll view with its new and previous scroll offsets.
 */
package com.meituan.android.internationCashier.widget;

import android.widget.ScrollView;

@FunctionalInterface
public interface MTICashierScrollChangeListener {
    void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt);
}
