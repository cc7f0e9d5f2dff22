/*
 * Static checks of whether a view or rectangle is visible enough. isRectVisible compares a
 * rectangle with parent bounds, isViewVisible feeds it a view's on-screen bounds, and
 * isPercentVisible uses the system's global visible rectangle instead.
 */
package com.meituan.android.dynamiclayout.controller;

import android.graphics.Rect;
import android.view.View;

public final class ViewVisibility {

    public static boolean isRectVisible(
            int rectLeft,
            int rectTop,
            int rectRight,
            int rectBottom,
            int parentLeft,
            int parentTop,
            int parentRight,
            int parentBottom, int percent) {
        int rectWidth = rectRight - rectLeft;
        int rectHeight = rectBottom - rectTop;
        float verticalPercent = 0f;
        float horizontalPercent = 0f;
        int visibleHeight = 0;
        int visibleWidth = 0;

        // Vertical share: fully inside is 1.0, a bottom edge inside uses bottom minus parentTop,
        // and a top edge inside uses parentBottom minus top; a rect outside the parent, or
        // extending past both parent edges, stays 0.
        if (rectTop >= parentTop && rectBottom <= parentBottom) {
            // nested view
            verticalPercent = 1.0f;
            visibleHeight = rectHeight;
        } else if (rectBottom > parentTop && rectBottom <= parentBottom) {
            // part visible
            visibleHeight = rectBottom - parentTop;
            verticalPercent = (float) visibleHeight / rectHeight;
        } else if (rectTop >= parentTop && rectTop < parentBottom) {
            // part visible
            visibleHeight = parentBottom - rectTop;
            verticalPercent = (float) visibleHeight / rectHeight;
        }

        if (rectLeft >= parentLeft && rectRight <= parentRight) {
            // The horizontal share is multiplied by the vertical one, giving the visible area
            // fraction; a rect from 900 to 1100 in a parent spanning 0..1000 and fully inside
            // horizontally gives 0.5, which passes percent 50.
            horizontalPercent = 1.0f * verticalPercent;
            visibleWidth = rectWidth;
        } else if (rectRight > parentLeft && rectRight <= parentRight) {
            // part visible
            visibleWidth = rectRight - parentLeft;
            horizontalPercent = ((float) visibleWidth / rectWidth) * verticalPercent;
        } else if (rectLeft >= parentLeft && rectLeft < parentRight) {
            // part visible
            visibleWidth = parentRight - rectLeft;
            horizontalPercent = ((float) visibleWidth / rectWidth) * verticalPercent;
        }

        // With percent zero or negative, one visible row and column is enough.
        if (percent > 0) {
            return horizontalPercent * 100 >= percent;
        } else {
            // part visible
            return visibleHeight >= 1 && visibleWidth >= 1;
        }
    }

    public static boolean isViewVisible(
            View view,
            int parentLeft, int parentTop,
            int parentRight, int parentBottom, int
                    percent, int[] tempLocation) {
        // tempLocation is a caller buffer of exactly two ints that receives the screen position,
        // so parent bounds must be screen coordinates too.
        if (tempLocation == null || tempLocation.length != 2) {
            return false;
        }
        // INVISIBLE, GONE or detached views count as not visible.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (!view.isAttachedToWindow()) {
            return false;
        }
        view.getLocationOnScreen(tempLocation);
        int viewLeft = tempLocation[0];
        int viewTop = tempLocation[1];
        int viewRight = viewLeft + view.getWidth();
        int viewBottom = viewTop + view.getHeight();
        return isRectVisible(viewLeft, viewTop, viewRight, viewBottom, parentLeft, parentTop, parentRight, parentBottom, percent);
    }

    // 判断view的可见比例
    public static boolean isPercentVisible(int percent, View view) {
        final Rect r = new Rect();
        // With percent 0 or less, any nonempty visible rect returns true. Otherwise the visible
        // area is divided by the full area, so 100x100 visible of a 100x200 view is 50 percent. A
        // zero-area view returns false.
        if (view.getGlobalVisibleRect(r)) {
            if (percent <= 0 && r.width() > 0 && r.height() > 0) {
                return true;
            }
            int rectWidth = r.width();
            int rectHeight = r.height();
            float viewVisibleArea = rectWidth * rectHeight;
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            float viewArea = viewWidth * viewHeight;
            // 判断曝光百分比
            if (viewArea == 0.0f) {
                return false;
            }
            float visiblePercent = viewVisibleArea / viewArea * 100;
            if (percent > 0 && visiblePercent >= percent) {
                return true;
            }
        }
        return false;
    }
}
