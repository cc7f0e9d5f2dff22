/*
 * Refreshes one adapter item only while the ViewPager2's RecyclerView is not computing layout,
 * since RecyclerView throws if notifyItemChanged is called during a layout pass. Otherwise it
 * schedules a ScrollToItemRunnable 50 ms later. That runnable looks up the RecyclerView again and
 * posts a new instance of this class, repeating until the pass is over.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window.image;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

// 布局计算结束后刷新指定项，否则延迟重试
public final class NotifyItemRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final DoubleRowImageAdapter adapter;
    public final int position;
    public final ViewPager2 viewPager;
    public final ImageSelectView selectView;

    public NotifyItemRunnable(RecyclerView recyclerView, DoubleRowImageAdapter adapter, int position, ViewPager2 viewPager, ImageSelectView selectView) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.position = position;
        this.viewPager = viewPager;
        this.selectView = selectView;
    }

    @Override
    public final void run() {
        if (!recyclerView.isComputingLayout()) {
            adapter.notifyItemChanged(position);
        } else {
            viewPager.postDelayed(new ScrollToItemRunnable(selectView, viewPager, adapter, position), 50);
        }
    }
}
