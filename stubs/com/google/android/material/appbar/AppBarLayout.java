// Stands in for Material Components' AppBarLayout (com.google.android.material, not served by
// Maven): a vertical bar whose children scroll away as the content under it scrolls. Its Behavior
// takes vertical nested scrolls and drags inside a CoordinatorLayout and moves the bar between 0
// (expanded) and minus the total scroll range (collapsed), telling the offset listeners. Every
// child scrolls (scroll flags from the layout's attributes are not read).
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();
    private int offset;

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The height of the children that can scroll away. */
    public final int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            range += child.getHeight();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                range += ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin;
            }
        }
        return Math.max(0, range);
    }

    /** Opens the bar whole or collapses it; the move is not animated here. */
    public void setExpanded(boolean expanded, boolean animate) {
        setOffset(expanded ? 0 : -getTotalScrollRange());
    }

    /** Moves the bar to the offset (clamped to the scroll range); returns how far it moved. */
    int setOffset(int newOffset) {
        int clamped = Math.max(-getTotalScrollRange(), Math.min(0, newOffset));
        int moved = clamped - offset;
        if (moved != 0) {
            offset = clamped;
            setTranslationY(clamped);
            for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) {
                listener.onOffsetChanged(this, clamped);
            }
        }
        return moved;
    }

    int getOffsetValue() {
        return offset;
    }

    public static class Behavior extends HeaderBehavior<AppBarLayout> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                View target, int axes, int type) {
            return (axes & View.SCROLL_AXIS_VERTICAL) != 0 && child.getTotalScrollRange() > 0;
        }

        /** Scrolling up collapses the bar before the content scrolls. */
        @Override
        public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy,
                int[] consumed, int type) {
            if (dy > 0) {
                consumed[1] = -child.setOffset(child.getOffsetValue() - dy);
            }
        }

        /** Scrolling down expands the bar once the content is at its top. */
        @Override
        public void onNestedScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dxConsumed,
                int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            if (dyUnconsumed < 0) {
                child.setOffset(child.getOffsetValue() - dyUnconsumed);
            }
        }

        @Override
        int getHeaderOffset(AppBarLayout child) {
            return child.getOffsetValue();
        }

        @Override
        void setHeaderOffset(AppBarLayout child, int offset) {
            child.setOffset(offset);
        }
    }
}
