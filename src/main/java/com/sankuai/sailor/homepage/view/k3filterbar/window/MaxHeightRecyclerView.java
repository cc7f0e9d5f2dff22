/*
 * A RecyclerView that grows with its content up to maxHeight. After the normal measure it adds up
 * the heights of the attached children plus the vertical padding. If the content fits, it keeps
 * that height and turns off nested scrolling and overscroll. Otherwise it clamps to maxHeight,
 * turns scrolling on and may widen the end padding.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

@Keep
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Stays 0 until setMaxHeight runs, and with 0 every measure takes the clamped branch and gives
     * the list 0 height.
     */
    private int maxHeight;
    /**
     * Extra end padding used only once the content overflows; a value of 0 turns it off.
     */
    private int scrollerPaddingEnd = 0;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int height = 0;
        // Positions without an attached child return null and add nothing, so items outside the
        // laid-out window do not count.
        for (int i = 0; i < itemCount; ++i) {
            View view = layoutManager.getChildAt(i);
            if (view != null) {
                measureChild(view, widthSpec, heightSpec);
                height += view.getMeasuredHeight();
            }
        }

        int padding = getPaddingTop() + getPaddingBottom();

        height += padding;
        // Children of 100 and 150 plus 20 padding total 270. With maxHeight 400 the list measures
        // 270 and does not scroll, and with maxHeight 200 it measures 200 and scrolls.
        if (height < maxHeight) {
            setNestedScrollingEnabled(false);
            setOverScrollMode(View.OVER_SCROLL_NEVER);
            setMeasuredDimension(getMeasuredWidth(), height);
        } else {
            setNestedScrollingEnabled(true);
            setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
            //可滚动时设置末端padding
            if (scrollerPaddingEnd > 0) {
                if (getPaddingEnd() != scrollerPaddingEnd) {
                    // In RTL the end is the left side, so the left padding is replaced; in LTR the
                    // right padding is.
                    boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                    if (isRtl) {
                        setPadding(scrollerPaddingEnd, getPaddingTop(), getPaddingRight(), getPaddingBottom());
                    } else {
                        setPadding(getPaddingLeft(), getPaddingTop(), scrollerPaddingEnd, getPaddingBottom());
                    }
                }
            }
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Requests a layout so the new cap takes effect right away.
        requestLayout();
    }

    public void setScrollerPaddingEnd(int scrollerPaddingEnd) {
        // Triggers no relayout; the value is read on the next measure that overflows.
        this.scrollerPaddingEnd = scrollerPaddingEnd;
    }
}
