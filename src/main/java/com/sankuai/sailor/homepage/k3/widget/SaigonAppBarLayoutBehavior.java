/*
 * Behavior for an AppBarLayout inside a CoordinatorLayout with one switch that stops the app bar
 * from scrolling. While scrollEnabled is false, it declines new nested scrolls from scrolling
 * children and does not handle touches dragged on the app bar itself.
 */
package com.sankuai.sailor.homepage.k3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class SaigonAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * 是否允许滚动
     */
    public boolean scrollEnabled = true;

    public SaigonAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public final boolean onStartNestedScroll(final CoordinatorLayout parent, final AppBarLayout child,
            final View directTargetChild, final View target, final int nestedScrollAxes, final int type) {
        // Only the start of a nested scroll is checked. A nested scroll already accepted before
        // the flag turned false still reaches the inherited pre-scroll and scroll callbacks.
        return scrollEnabled ? super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type) : false;
    }

    @Override
    public final boolean onTouchEvent(final CoordinatorLayout parent, final AppBarLayout child, final MotionEvent ev) {
        return scrollEnabled ? super.onTouchEvent(parent, child, ev) : false;
    }

}
