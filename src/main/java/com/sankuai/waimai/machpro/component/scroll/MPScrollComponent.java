/*
 * Runs a page's scroll-view element. An MPViewHost holds one scroller, vertical or horizontal, and
 * the scroller holds the single ContentView that is the parent of every child. The ContentView
 * outlives the scroller, so a direction change builds a new scroller, moves the ContentView into
 * it and swaps it into the host. Scroll changes go from the scroller's listener through
 * onScrollChanged to the page.
 */
package com.sankuai.waimai.machpro.component.scroll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.core.widget.NestedScrollView;

import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.view.MPViewHost;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * The scroll component of a MachPro page (the "scroll-view" element): its children sit in a
 * content view inside a vertical or horizontal scroller, which the page can switch with the
 * scroll direction. Scroll changes reach the page as "scroll" events with the offset in dp.
 */
public class MPScrollComponent extends MPComponent<FrameLayout> {
    /**
     * Made once, so the children stay attached to it when the scroller around it is replaced.
     */
    private final ContentView mContentView;
    private ViewGroup mScrollerView;
    private boolean mHorizontal;
    /**
     * Read by createScroller, so a rebuilt scroller keeps the setting.
     */
    private boolean mShowScrollbar = true;

    public MPScrollComponent(MPContext context) {
        super(context);
        mContentView = new ContentView(context.getContext());
    }

    @Override
    public FrameLayout createView() {
        FrameLayout host = new MPViewHost(mMachContext.getContext(), mYogaNode);
        mScrollerView = createScroller();
        host.addView(mScrollerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return host;
    }

    /** The scroller that holds the content: a NestedScrollView, or a HorizontalScrollView. */
    public ViewGroup getScrollerView() {
        // getView runs first so that the view, whose createView sets mScrollerView, exists before
        // the field is read.
        getView();
        return mScrollerView;
    }

    @Override
    protected ViewGroup getChildContainer() {
        return mContentView;
    }

    private ViewGroup createScroller() {
        Context context = mMachContext.getContext();
        ViewGroup scroller;
        if (mHorizontal) {
            HorizontalScrollView horizontal = new HorizontalScrollView(context);
            horizontal.setHorizontalScrollBarEnabled(mShowScrollbar);
            horizontal.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onScrollChanged(scrollX, scrollY);
                }
            });
            scroller = horizontal;
        } else {
            NestedScrollView vertical = new NestedScrollView(context);
            vertical.setVerticalScrollBarEnabled(mShowScrollbar);
            vertical.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onScrollChanged(scrollX, scrollY);
                }
            });
            scroller = vertical;
        }
        // A view can have only one parent, so the content leaves the previous scroller before it
        // joins the new one; adding it while it is still attached would throw.
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        // Wrap-content lets the content grow past the scroller; its final size comes from
        // ContentView.onMeasure.
        scroller.addView(mContentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroller;
    }

    private void onScrollChanged(int scrollX, int scrollY) {
        // The page gets the offsets in dp, as a one-element argument list holding a map of x and
        // y.
        MachMap offset = new MachMap();
        offset.put("x", DensityUtils2.pxToDp(scrollX));
        offset.put("y", DensityUtils2.pxToDp(scrollY));
        MachArray args = new MachArray();
        args.add(offset);
        dispatchEvent("scroll", args);
    }

    @Override
    public void updateAttribute(String key, Object value) {
        if (key == null) {
            return;
        }
        switch (key) {
            case "scroll-direction":
            case "scrollDirection":
                // Only the exact string "horizontal" selects horizontal; null or any other value
                // means vertical.
                boolean horizontal = "horizontal".equals(value);
                if (horizontal != mHorizontal) {
                    mHorizontal = horizontal;
                    FrameLayout host = (FrameLayout) getView();
                    // The old scroller leaves the host here; createScroller then takes the content
                    // view out of it.
                    host.removeView(mScrollerView);
                    mScrollerView = createScroller();
                    host.addView(mScrollerView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
            case "show-scrollbar":
            case "showScrollbar":
                mShowScrollbar = DensityUtils2.booleanValue(value);
                // getScrollerView makes sure the scroller exists, so the next line can use the
                // field directly; only the bar along the current axis is turned on.
                getScrollerView().setVerticalScrollBarEnabled(mShowScrollbar && !mHorizontal);
                mScrollerView.setHorizontalScrollBarEnabled(mShowScrollbar && mHorizontal);
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }

    /** Holds the children at their frames and is as large as the frames reach. */
    private static final class ContentView extends FrameLayout {

        ContentView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The base pass measures the children, so their sizes are known before this view's own
            // size is replaced below.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = 0;
            int height = 0;
            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                // The extent is the farthest child edge: a child at x 40 with width 100 and
                // another at x 0 with width 120 give a width of 140.
                width = Math.max(width, (int) (child.getX() + child.getMeasuredWidth()));
                height = Math.max(height, (int) (child.getY() + child.getMeasuredHeight()));
            }
            // The scroller's specs are ignored, so the content is exactly as large as its children
            // reach, and 0 by 0 when no child is visible.
            setMeasuredDimension(width, height);
        }
    }
}
