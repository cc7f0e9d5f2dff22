/*
 * ScrollView that forwards scroll changes to one listener and ignores scrollTo calls unless
 * scrolling has been enabled. It adds an animated scroll by a relative offset.
 */
package com.meituan.android.internationCashier.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ScrollView;

public class MTICashierScrollView extends ScrollView {
    /**
     * False by default, so scrollTo calls on this view, including the animated ones, do nothing
     * until setScrollable(true) is called.
     */
    private boolean scrollable;
    private MTICashierScrollChangeListener listener;

    public MTICashierScrollView(Context context) {
        super(context);
    }

    public MTICashierScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTICashierScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollable(boolean isScrollable) {
        scrollable = isScrollable;
    }

    public void setOnScrollChangeListener(MTICashierScrollChangeListener listener){
        this.listener = listener;
    }

    public void smoothVerticalScrollTo(int offset) {

        // The duration is the offset divided by 3, in ms: an offset of 900 moves scrollY from its
        // current value to 900 more over 300 ms.
        int distance = offset / 3;
        final ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), getScrollY() + offset);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // Disabling scrolling mid-animation cancels it; the scrollTo for that frame below is
            // dropped anyway by the override.
            if (!scrollable) {
                animator.cancel();
            }
            int value = (Integer) animation.getAnimatedValue();
            scrollTo(getScrollX(), value);
            invalidate();
        });
        animator.setDuration(distance);
        animator.start();
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollable) {
            super.scrollTo(x, y);
        }
    }
}
