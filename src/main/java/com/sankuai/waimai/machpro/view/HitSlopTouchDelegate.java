/*
 * On each down event, picks the first registered child whose widened bounds hold the touch,
 * skipping children that are detached from the parent or not visible. It then forwards that event
 * and the rest of the gesture to the child until up or cancel.
 */
package com.sankuai.waimai.machpro.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Enlarges the touch area of any number of children of one parent: a touch that lands within a
 * child's bounds widened by its slop goes to that child. The delegate sets itself on the parent.
 */
public class HitSlopTouchDelegate extends TouchDelegate {
    private final ViewGroup parent;
    /**
     * Insertion order decides which child wins where widened areas overlap. Calling setHitSlop
     * again for the same child replaces its slop but keeps its place.
     */
    private final Map<View, int[]> slops = new LinkedHashMap<>();
    private View target;

    public HitSlopTouchDelegate(ViewGroup parent) {
        // The empty rect given to the base class is never used for hit tests, because onTouchEvent
        // is overridden without calling super.
        super(new Rect(), parent);
        this.parent = parent;
        parent.setTouchDelegate(this);
    }

    public void setHitSlop(View child, int left, int top, int right, int bottom) {
        slops.put(child, new int[]{left, top, right, bottom});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            target = null;
            for (Map.Entry<View, int[]> entry : slops.entrySet()) {
                View child = entry.getKey();
                if (child.getParent() != parent || child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                int[] slop = entry.getValue();
                // Bounds are in the parent's coordinates, like the event. A child at left 100 with
                // a left slop of 20 accepts a touch at x 80.
                Rect bounds = new Rect(child.getLeft() - slop[0], child.getTop() - slop[1],
                        child.getRight() + slop[2], child.getBottom() + slop[3]);
                if (bounds.contains(x, y)) {
                    target = child;
                    break;
                }
            }
        }
        if (target == null) {
            return false;
        }
        MotionEvent childEvent = MotionEvent.obtain(event);
        // Moves the copy into the child's own coordinates. A touch at x 80 on a child whose left
        // is 100 arrives at x -20, outside the child but still dispatched.
        childEvent.setLocation(x - target.getLeft(), y - target.getTop());
        boolean handled = target.dispatchTouchEvent(childEvent);
        // The copy made by obtain is recycled once the child has seen it.
        childEvent.recycle();
        int action = event.getActionMasked();
        // Clearing the target ends the gesture, so later events are ignored until a new down picks
        // a child.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            target = null;
        }
        return handled;
    }
}
