/*
 * Shows a stored snapshot bitmap and replays the events recorded for it. setCache sizes the view
 * to the cached width and height. bindController stores the controller and data and installs the
 * touch listener. exposeVisibleEvents fires exposure events whose regions are visible, and
 * dispatchLongClick sends a long press to the first click region containing the point.
 */
package com.sankuai.litho.snapshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

import org.json.JSONObject;

public class SnapshotRenderView extends AppCompatImageView {

    public JSONObject data;
    public DynamicLayoutController controller;

    public SnapshotCache cache;

    public SnapshotRenderView(Context context) {
        super(context);
    }

    public void setSnapshotBitmap(Bitmap snapshotBitmap) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), snapshotBitmap);
        setImageDrawable(drawable);
    }

    /**
     * A null cache is ignored, keeping the previous cache and size. Layout params are created if
     * the view has none yet.
     */
    public void setCache(SnapshotCache cache) {
        if (cache == null) {
            return;
        }
        this.cache = cache;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(cache.width, cache.height);
        } else {
            layoutParams.width = cache.width;
            layoutParams.height = cache.height;
        }
        setLayoutParams(layoutParams);
    }

    public SnapshotCache getCache() {
        return cache;
    }

    public final void exposeVisibleEvents(DynamicLayoutController controller) {
        if (controller == null || cache == null || cache.exposureCacheEvents.size() <= 0) {
            return;
        }
        // Event rects are relative to this view, so they are shifted by its screen position. For a
        // view at (0, 300), rect (10, 20, 110, 70) is checked as (10, 320, 110, 370).
        int[] location = new int[2];
        getLocationOnScreen(location);
        for (SnapshotExposureEvent event : cache.exposureCacheEvents) {
            // The rect is copied so the offset leaves the stored rect unchanged.
            Rect exRect = new Rect(event.rect);
            exRect.offset(location[0], location[1]);
            if (controller.isRectExposed(exRect)) {
                event.handleEvent(this, getContext(), null, data, controller);
            }
        }
    }
    public DynamicLayoutController getController() {
        return controller;
    }

    public final void bindController(DynamicLayoutController controller, JSONObject data) {
        this.data = data;
        this.controller = controller;
        setOnTouchListener(new SnapshotTouchListener(this));
    }

    /**
     * Only the data is dropped, and the controller and touch listener stay.
     */
    public final void clear() {
        this.data = null;
    }

    public final class TouchPointTask implements Runnable {

        public final float touchX;
        public final float touchY;

        public TouchPointTask(float x, float y) {
            this.touchX = x;
            this.touchY = y;
        }

        @Override
        public final void run() {
            dispatchLongClick(SnapshotRenderView.this, touchX, touchY);
        }
    }

    /**
     * Only the first region in list order that contains the point is handled, so overlapping
     * regions resolve to the earlier one. The float coordinates are truncated to int.
     */
    public static void dispatchLongClick(SnapshotRenderView view, float x, float y) {
        if (view.cache == null || view.cache.clickCacheEvents.size() <= 0) {
            return;
        }

        for (SnapshotClickEvent event : view.cache.clickCacheEvents) {
            if (event.isInRect((int) x, (int) y)) {
                event.handleLongClick(view, view.getContext(), null, view.data, view.controller);
                return;
            }
        }
    }
}
