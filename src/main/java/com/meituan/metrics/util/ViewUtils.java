package com.meituan.metrics.util;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Where touches and views are on a page, for the records of what a touch hit.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The touch's place in the window; the events a window dispatches are in its coordinates.
     */
    public static PointF getTouchInWindow(MotionEvent event) {
        return new PointF(event.getX(), event.getY());
    }

    public static Point getScrollXY(View view) {
        return new Point(view.getScrollX(), view.getScrollY());
    }

    public static Point getHitViewInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Point(location[0], location[1]);
    }

    public static Point getHitViewInParent(View view) {
        return new Point(view.getLeft(), view.getTop());
    }

    /**
     * Whether the view scrolls its content, in either direction, on a live page.
     */
    public static boolean isViewScroll(Activity activity, View view) {
        if (activity == null || view == null || activity.isFinishing()) {
            return false;
        }
        return view.canScrollVertically(1) || view.canScrollVertically(-1)
                || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1);
    }
}
