// Stands in for Material Components' HeaderBehavior: a CoordinatorLayout behavior for a header
// view that the user drags up and down; each move shifts the header's offset by the distance the
// finger went. AppBarLayout's Behavior says what the offset is.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class HeaderBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private float lastY;
    private boolean dragging;

    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    abstract int getHeaderOffset(V child);

    abstract void setHeaderOffset(V child, int offset);

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                float y = ev.getY();
                setHeaderOffset(child, getHeaderOffset(child) + Math.round(y - lastY));
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging;
                dragging = false;
                return was;
            default:
                return dragging;
        }
    }
}
