/*
 * Extends ViewPager with a scroll lock, expose-listener dispatch and position remapping gated on
 * a_2.n(). While a_2.n() is true, positions entering setCurrentItem and leaving getCurrentItem
 * pass through a_2.h with the adapter. Page-change listeners are then registered wrapped in
 * PageChangeDelegate, which remaps their callbacks too. settingItem is raised only during
 * setCurrentItem, so wrapped listeners skip the callbacks it causes; afterwards the adapter fills
 * the target page. Saved state pairs the current item with the a_2.n() result.
 */
package com.sankuai.waimai.machpro.component.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.common.network.a_2;
import com.sankuai.waimai.machpro.component.expose.ExposeListener;
import com.sankuai.waimai.machpro.component.listener.ExposableView;
import com.sankuai.waimai.machpro.component.listener.ScrollListener;

import java.util.ArrayList;

public class MPViewPager extends ViewPager implements ExposableView {
    /**
     * When false, both touch handlers return false, so no swipe starts or continues.
     */
    public boolean scrollEnabled = true;

    /**
     * Maps each original listener to its wrapper; it is filled only while a_2.n() is true and is
     * read on removal.
     */
    public final ArrayMap wrapperMap = new ArrayMap(1);
    public MPViewPagerAdapter adapter;
    public boolean settingItem;
    public ArrayList<ScrollListener> scrollListeners;

    public MPViewPager(Context context) {
        super(context);
    }

    public MPViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void dispatchOnScroll() {
        if (scrollListeners != null) {
            // A copy is walked so a listener may remove itself inside onScroll.
            final ArrayList<ScrollListener> copy = new ArrayList<>(scrollListeners);
            copy.forEach(scrollListener -> scrollListener.onScroll());
        }
    }

    @Override
    public final void addOnPageChangeListener(@NonNull final OnPageChangeListener listener) {
        // Wrapping happens only when a_2.n() is true; otherwise the listener is registered
        // directly and gets raw positions and every callback.
        OnPageChangeListener wrapperListener = listener;
        if (a_2.n()) {
            wrapperListener = new PageChangeDelegate(listener);
            wrapperMap.put(listener, wrapperListener);
        }
        super.addOnPageChangeListener(wrapperListener);
    }

    @Override
    public final void addExposeListener(final ExposeListener listener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        if (!scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    @Override
    public final void removeExposeListener(final ExposeListener listener) {
        if (scrollListeners != null) {
            scrollListeners.remove(listener);
        }
    }

    @Override
    public final void fakeDragBy(final float xOffset) {
        super.fakeDragBy(-(a_2.n() ? -xOffset : xOffset));
    }

    @Override
    public int getCurrentItem() {
        if (a_2.n()) {
            return a_2.h(super.getCurrentItem(), getAdapter());
        }
        return super.getCurrentItem();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners must be added again after reattachment.
        if (scrollListeners != null) {
            scrollListeners.clear();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Exceptions from the base class are swallowed and the event is not intercepted.
        try {
            if (!scrollEnabled) {
                return false;
            }
            return super.onInterceptTouchEvent(motionEvent);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        MPViewPagerSaveState mPViewPagerSaveState = (MPViewPagerSaveState)state;
        super.onRestoreInstanceState(mPViewPagerSaveState.superState);
        // The saved scrollEnabled slot holds the a_2.n() result at save time, not the
        // scrollEnabled field. The item is reapplied without animation only when that value
        // differs from a_2.n() now.
        if (mPViewPagerSaveState.scrollEnabled != a_2.n()) {
            setCurrentItem(mPViewPagerSaveState.currentItem, false);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        int currentItem = getCurrentItem();
        boolean flag = a_2.n();
        MPViewPagerSaveState state = new MPViewPagerSaveState();
        state.superState = superState;
        state.currentItem = currentItem;
        state.scrollEnabled = flag;
        return state;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            if (!scrollEnabled) {
                return false;
            }
            return super.onTouchEvent(motionEvent);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public final void removeOnPageChangeListener(@NonNull final OnPageChangeListener listener) {
        if (a_2.n()) {
            // The wrapper is what the base class holds, so it is looked up by the original
            // listener.
            super.removeOnPageChangeListener((OnPageChangeListener)wrapperMap.remove(listener));
        } else {
            super.removeOnPageChangeListener(listener);
        }
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The cast lets setCurrentItem fill pages; an adapter of another type throws
        // ClassCastException here.
        this.adapter = (MPViewPagerAdapter)adapter;
    }

    @Override
    public void setCurrentItem(int position) {
        // Raised around the base call so PageChangeDelegate drops the callbacks that call fires.
        settingItem = true;
        if (a_2.n()) {
            position = a_2.h(position, getAdapter());
        }
        super.setCurrentItem(position);
        // Fills the target page at once, creating its frame if it is not cached; fillPage skips
        // pages that already have children.
        if (adapter != null) {
            adapter.fillPage(adapter.getPageView(this, position), position);
        }
        settingItem = false;
    }

    public void setScrollEnable(final boolean enable) {
        this.scrollEnabled = enable;
    }

    public final class PageChangeDelegate implements OnPageChangeListener {
        /**
         * Page reported by the last forwarded scroll, or -1 before any.
         */
        public int lastPosition;
        @NonNull
        public final OnPageChangeListener delegate;

        public PageChangeDelegate(final OnPageChangeListener listener) {
            this.delegate = listener;
            this.lastPosition = -1;
        }

        @Override
        public final void onPageScrollStateChanged(final int state) {
            if (!settingItem) {
                this.delegate.onPageScrollStateChanged(state);
            }
        }

        @Override
        public final void onPageScrolled(int position, float offset, final int offsetPixels) {
            if (!settingItem) {
                // At rest the reported page is position; mid-scroll it is position + 1.
                if (offset == 0.f && offsetPixels == 0) {
                    this.lastPosition = a_2.h(position, getAdapter());
                } else {
                    this.lastPosition = a_2.h(position + 1, getAdapter());
                }

                position = this.lastPosition;
                // A positive offset is flipped to its complement. For example, position 2, offset
                // 0.25 and 30 px forwards a_2.h(3, adapter) with offset 0.75 and 30 px.
                if (offset > 0) {
                    offset = 1.f - offset;
                }
                this.delegate.onPageScrolled(position, offset, offsetPixels);
            }
        }

        @Override
        public final void onPageSelected(final int position) {
            if (!settingItem) {
                final int mappedPosition = a_2.h(position, getAdapter());
                this.delegate.onPageSelected(mappedPosition);
            }
        }
    }

    @Override
    public final void setCurrentItem(int position, final boolean smoothScroll) {
        // With smoothScroll true, callbacks from later animation frames are not filtered, since
        // settingItem is already false by then.
        settingItem = true;
        if (a_2.n()) {
            position = a_2.h(position, getAdapter());
        }
        super.setCurrentItem(position, smoothScroll);
        if (adapter != null) {
            adapter.fillPage(adapter.getPageView(this, position), position);
        }
        settingItem = false;
    }
}
