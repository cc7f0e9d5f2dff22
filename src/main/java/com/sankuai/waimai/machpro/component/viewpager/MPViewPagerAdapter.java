/*
 * Supplies pager pages as empty full-size FrameLayouts cached by position in pages, and fills one
 * lazily by asking itemCallback to build the content for its index. Creation goes through
 * instantiateItem, which remembers the container; destroyItem and clearPages detach and forget
 * pages. When a_2.n() is true, positions given to fillPage, getItemPosition, getPageTitle,
 * getPageWidth and setPrimaryItem first pass through a_2.h with this adapter.
 */
package com.sankuai.waimai.machpro.component.viewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.react.common.network.a_2;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.component.MPComponent;

public class MPViewPagerAdapter extends PagerAdapter {
    /**
     * Fixed at construction; fillPage does nothing when it is below 1.
     */
    public final int count;
    public final SparseArray<FrameLayout> pages;
    public ViewGroup container;
    public MPViewPagerComponent.ItemCallback itemCallback;

    public MPViewPagerAdapter(int count) {
        this.count = count;
        this.pages = new SparseArray<>();
    }

    public final void fillPage(ViewGroup page, int position) {
        // A page that already has children is left alone, so repeated fills for the same position
        // add nothing.
        if (this.count < 1 || page.getChildCount() != 0) {
            return;
        }
        if (a_2.n()) {
            position = a_2.h(position, this);
        }
        MachArray args = new MachArray();
        args.add(position);
        itemCallback.call(args);
        // The callback constructs the page component; take it from the holder.
        MPComponent holder = PendingComponentHolder.takePending();
        // If the callback constructed no PendingComponentHolder, takePending yields null and the
        // page stays empty.
        if (holder != null) {
            View view = holder.getView();
            page.addView(view);
        }
    }

    public final void clearPages() {
        // Empties the last container, then each cached page, then the cache, so the next
        // getPageView or instantiateItem builds fresh frames.
        if (container != null) {
            container.removeAllViews();
        }
        SparseArray<FrameLayout> pages = this.pages;
        int size = pages.size();
        for (int i = 0; i < size; i++) {
            pages.valueAt(i).removeAllViews();
        }
        pages.clear();
    }

    public final ViewGroup getPageView(ViewGroup container, int position) {
        // Reuses the cached frame; otherwise instantiateItem creates one and adds it to the given
        // container.
        ViewGroup page = this.pages.get(position);
        if (page == null) {
            page = (ViewGroup)instantiateItem(container, position);
        }
        return page;
    }

    public final void setItemCallback(MPViewPagerComponent.ItemCallback listener) {
        this.itemCallback = listener;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        SparseArray<FrameLayout> pages = this.pages;
        FrameLayout page = pages.get(position);
        // Only frames in the cache are removed, so a position already cleared by clearPages is
        // ignored.
        if (page != null) {
            container.removeView(page);
            pages.remove(position);
        }
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        int position = super.getItemPosition(object);
        // Negative results such as POSITION_UNCHANGED and POSITION_NONE are returned unmapped,
        // since they are markers rather than indices.
        if (a_2.n() && position >= 0) {
            position = a_2.h(position, this);
        }
        return position;
    }

    @Nullable
    @Override
    public final CharSequence getPageTitle(int position) {
        if (a_2.n()) {
            return super.getPageTitle(a_2.h(position, this));
        }
        return super.getPageTitle(position);
    }

    @Override
    public final float getPageWidth(int position) {
        if (a_2.n()) {
            return super.getPageWidth(a_2.h(position, this));
        }
        return super.getPageWidth(position);
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Recorded so clearPages can empty it later.
        this.container = container;
        SparseArray<FrameLayout> pages = this.pages;
        FrameLayout page = pages.get(position);
        if (page == null) {
            page = new FrameLayout(this.container.getContext());
            // -1 is MATCH_PARENT, so each frame fills the pager.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            page.setLayoutParams(lp);
            pages.put(position, page);
            container.addView(page);
        }
        return page;
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The frame returned by instantiateItem serves as both the page view and its key object.
        return view == object;
    }

    @Override
    public final void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (a_2.n()) {
            position = a_2.h(position, this);
        }
        super.setPrimaryItem(container, position, object);
    }
}
