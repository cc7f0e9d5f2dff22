/*
 * Content view placed inside a horizontal scroll view; in right-to-left layout it pins itself to x
 * = 0 and shifts the parent's scroll position whenever its own width changes. The direction is
 * read once in the constructor and never refreshed, and mCurrentWidth holds the width seen at the
 * previous layout.
 */
package com.meituan.android.recce.views.scroll;

import android.content.Context;
import android.view.View;

import com.google.i18n.phonenumbers.a_2;
import com.meituan.android.recce.views.view.RecceViewGroup;

public class RecceHorizontalScrollContainerView extends RecceViewGroup {

    private int mLayoutDirection;
    private int mCurrentWidth;

    public RecceHorizontalScrollContainerView(Context context) {
        super(context);
        a_2 recceLayoutDirectionHelper = a_2.j();
        mLayoutDirection = recceLayoutDirectionHelper.s(context) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        mCurrentWidth = 0;
    }

    /**
     * RTL下Horizontal ScrollView的contentview需要从0开始重新布局，宽度变化时调整父ScrollView的滚动位置。
     *
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
            this.setLeft(0);
            this.setRight(r - l);

            if (mCurrentWidth != getWidth()) {
                // Assumes the parent is a RecceHorizontalScrollView; any other parent makes this
                // cast fail.
                RecceHorizontalScrollView parentView = (RecceHorizontalScrollView) getParent();
                int scrollX = parentView.getScrollX();
                // Example: the first RTL layout with an old width of 0, a new width of 1000, a
                // parent width of 400 and scrollX 0 scrolls the parent to 600.
                parentView.scrollTo(scrollX + this.getWidth() - mCurrentWidth - parentView.getWidth(), parentView.getScrollY());
            }
        }
        mCurrentWidth = this.getWidth();
    }

    /**
     * RTL下关闭RemoveClipped
     */
    @Override
    public void setRemoveClippedSubviews(boolean removeClippedSubviews) {
        if (mLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
            removeClippedSubviews = false;
        }
        super.setRemoveClippedSubviews(removeClippedSubviews);
    }
}
