/*
 * Measures and places children using sizes and positions the layout engine has already computed.
 * onMeasure turns each visible child's layout-params width and height into a measure spec.
 * onLayout then sets the child at its left and top margins with its measured size. The
 * layout-params overrides make every child carry MarginLayoutParams, which is where onLayout reads
 * the position from.
 */
package com.sankuai.waimai.mach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The container view of a Mach node. The layout engine has already placed every child: a child's
 * layout params carry its size, and its left and top margins its position inside this view.
 */
public class MachViewGroup extends ViewGroup {

    public MachViewGroup(Context context) {
        this(context, null);
    }

    public MachViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MachViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Gone children take no space, so they are neither measured nor placed.
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(childSpec(lp.width, widthMeasureSpec), childSpec(lp.height, heightMeasureSpec));
        }
        // This view's own size ignores its children. It takes the size from the parent's spec, and
        // falls back to the minimum size only when that spec is unspecified.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** A size the layout engine gave is exact; match or wrap takes this view's own limit. */
    private static int childSpec(int size, int parentSpec) {
        // For example, a width of 120 becomes EXACTLY 120, whatever the parent allows.
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        int parentSize = MeasureSpec.getSize(parentSpec);
        // MATCH_PARENT fills the parent's size exactly, while WRAP_CONTENT falls through and may
        // use up to that size.
        if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A child without margin params lands at this view's top-left corner.
            int left = 0;
            int top = 0;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                left = ((MarginLayoutParams) lp).leftMargin;
                top = ((MarginLayoutParams) lp).topMargin;
            }
            // Child coordinates are relative to this view, so the l and t arguments are not added.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params makes the framework convert them through
        // generateLayoutParams(p) when the child is added.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copying margin params keeps the position a child already had. Plain params keep only
        // width and height, with zero margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
