/*
 * Retry step of the delayed item refresh. It takes the ViewPager2's first child, which is the
 * RecyclerView it hosts, and posts a NotifyItemRunnable for it.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window.image;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ScrollToItemRunnable implements Runnable {
    public final ImageSelectView selectView;
    public final ViewPager2 viewPager;
    public final DoubleRowImageAdapter adapter;
    public final int position;

    public ScrollToItemRunnable(ImageSelectView selectView, ViewPager2 viewPager, DoubleRowImageAdapter adapter, int position) {
        this.selectView = selectView;
        this.viewPager = viewPager;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        View childAt = viewPager.getChildAt(0);
        // Ends the retry cycle when that child is not a RecyclerView or position is past the last
        // item. With three items, position 3 stops here.
        if (!(childAt instanceof RecyclerView) || adapter.getItemCount() <= position) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) childAt;
        viewPager.post(new NotifyItemRunnable(recyclerView, adapter, position, viewPager, selectView));
    }
}
