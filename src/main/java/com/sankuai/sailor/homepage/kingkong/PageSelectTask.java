/*
 * Deferred height update for a ViewPager2 card. When run, it recomputes the pager height for the
 * stored page position with zero offset, treating the page as fully settled rather than mid-swipe.
 */
package com.sankuai.sailor.homepage.kingkong;

import androidx.viewpager2.widget.ViewPager2;

import com.sankuai.sailor.homepage.k3.kingkong.doublerow.DoubleRowPageAdapter;

/**
 * 分页翻页-更新pager高度 任务
 */
public final class PageSelectTask implements Runnable {
    public final KingKongPageChangeListener listener;
    public final ViewPager2 pager;
    public final DoubleRowPageAdapter adapter;
    public final int position;

    public PageSelectTask(KingKongPageChangeListener listener, ViewPager2 pager, DoubleRowPageAdapter adapter, int position) {
        this.listener = listener;
        this.pager = pager;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        KingkongCardDelegate.updatePagerHeight(pager, adapter, position, 0.0F, 0);
    }
}
