/*
 * Keeps a paged ViewPager2 card in step with its pages. During a swipe it calls the host's
 * updatePagerHeight with the live offset. When a page is selected it moves the indicator and posts
 * a PageSelectTask to recompute the height for the settled page with zero offset. It also starts
 * that page's image animation if its holder is already bound.
 */
package com.sankuai.sailor.homepage.kingkong;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sankuai.sailor.homepage.k3.kingkong.doublerow.DoubleRowPageAdapter;
import com.sankuai.sailor.homepage.k3.kingkong.doublerow.DoubleRowPageHolder;
import com.sankuai.sailor.homepage.k3.widget.CommonIndicator;

/**
 * 分页翻页-更新pager高度
 */
public final class KingKongPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final KingkongCardDelegate host;
    public final ViewPager2 pager;
    public final DoubleRowPageAdapter adapter;
    public final CommonIndicator indicator;

    public KingKongPageChangeListener(KingkongCardDelegate host, ViewPager2 pager, DoubleRowPageAdapter adapter, CommonIndicator indicator) {
        this.host = host;
        this.pager = pager;
        this.adapter = adapter;
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // This runs on every scroll frame, so the height can follow the offset between the current
        // page and the next.
        KingkongCardDelegate.updatePagerHeight(pager, adapter, position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // A hidden indicator is left unchanged.
        if (indicator.getVisibility() == View.VISIBLE) {
            indicator.setSelectedPosition(position);
        }
        // The task is posted rather than run now, so the height for the selected page is
        // recomputed only after this callback returns.
        pager.post(new PageSelectTask(this, pager, adapter, position));
        // ViewPager2 hosts its pages in an internal RecyclerView, its first child. The holder
        // lookup returns null when the page is not laid out, and the instanceof check then skips
        // the animation.
        View childAt = pager.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) childAt).findViewHolderForAdapterPosition(position);
            if (holder instanceof DoubleRowPageHolder) {
                ((DoubleRowPageHolder) holder).pageView.startImageAnimation();
            }
        }
    }
}
