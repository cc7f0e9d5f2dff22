/*
 * Keeps the widget registry and a map from screen-image id to item, and pushes items to the render
 * engine. addScreenImage registers a bitmap, creates a screen image and stores the returned id.
 * updateScreenImage re-points an existing screen image and drops the previous bitmap.
 * isClickHandled maps a clicked id back to the zoom handler of the item's owning widget.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.meituan.mtmap.rendersdk.NativeMap;
import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.ZoomHandler;
import com.sankuai.meituan.mapsdk.core.render.RenderEngine;

/**
 * 管理各个Widget实例，负责分发点击事件、更新屏幕图像。
 */
public final class WidgetManager {

    /**
     * Identity transform parts: zero translation, rotation and pivot with unit scale. ScaleBarItem
     * starts each item from copies of them.
     */
    public final static float[] DEFAULT_TRANSLATION = new float[]{0, 0, 0};
    public final static float[] DEFAULT_SCALE = new float[]{1, 1, 1};
    public final static float[] DEFAULT_ROTATION = new float[]{0, 0, 0};
    public final static float[] DEFAULT_PIVOT = new float[]{0, 0, 0};
    public final static float[] DEFAULT_SCREEN_RECT = new float[]{1, 1, 1, 1,};
    public final static float[] ZERO_2D = new float[]{0, 0};
    public final static float[] ONE_2D = new float[]{1, 1};

    public final SparseArray<Widget> widgets;
    /**
     * Holds only non-zero ids returned by createOrSetScreenImage; isClickHandled reads it.
     */
    public final SparseArray<ScaleBarItem> imageItems;

    public final MapImpl map;

    public WidgetManager(MapImpl map) {
        this.map = map;
        widgets = new SparseArray<>();
        imageItems = new SparseArray<>();
    }

    public final MapImpl getMap() {
        return map;
    }

    /**
     * @param item
     * @brief Add item to the map.
     */
    public final void addScreenImage(@NonNull ScaleBarItem item) {
        // A destroyed map, or an item without a bitmap or image name, leaves everything unchanged.
        if (map.isMapDestroyed("addScreenUIImage")) {
            return;
        }

        if (item.bitmap == null || item.imageName == null) {
            return;
        }
        RenderEngine engine = map.getRenderEngine();
        engine.addImage(item.imageName, item.bitmap);
        // Id 0 is passed when the item has no screen image yet. The returned id is stored on the
        // item, and BitmapWidget checks it to choose update over add next time.
        item.screenImageId = engine.createOrSetScreenImage(0,
                NativeMap.getMatrix(
                        item.translation,
                        item.rotation,
                        item.scaleFactors,
                        item.pivot),
                item.imageName,
                ZERO_2D,
                ONE_2D,
                item.iconRect);
        if (CommonUtils.isNonZero(item.screenImageId)) {
            imageItems.put(item.screenImageId, item);
        }
    }

    public final void updateScreenImage(@NonNull ScaleBarItem item) {
        if (map.isMapDestroyed("addScreenUIImage")) {
            return;
        }

        if (item.bitmap == null || item.imageName == null) {
            return;
        }

        // Items that were never added (id 0) are left unchanged.
        if (CommonUtils.isNonZero(item.screenImageId)) {
            RenderEngine engine = map.getRenderEngine();
            // A non-null previous name means the bitmap was swapped, so the new bitmap is uploaded
            // under its new name first.
            if (item.previousImageName != null) {
                engine.addImage(item.imageName, item.bitmap);
            }
            engine.createOrSetScreenImage(item.screenImageId,
                    NativeMap.getMatrix(
                            item.translation, item.rotation, item.scaleFactors, item.pivot),
                    item.imageName,
                    ZERO_2D,
                    ONE_2D,
                    item.iconRect);

            // The old image is removed only after the screen image points at the new name. The
            // name is then cleared so a later update does not remove it again.
            if (item.previousImageName != null) {
                engine.removeImage(item.previousImageName);
                item.previousImageName = null;
            }
        }
    }

    /**
     * @return 点击是否被处理
     */
    public final boolean isClickHandled(int screenImageId) {
        //dispatch touch events
        ScaleBarItem item = imageItems.get(screenImageId);
        boolean handled = false;
        // An unknown id, or a widget without a zoom handler, reports the click as unhandled.
        if (item != null) {
            Widget w = item.getOwner();
            ZoomHandler zoomHandler = w.zoomHandler;
            if (zoomHandler != null) {
                handled = zoomHandler.onWidgetClick(w);
            }
        }
        return handled;
    }

    /**
     * @brief Remove all items from the map.
     */
    public final void destroy() {
        // Looks up widgets with keys 0 to size-1 via get, calls onDestroy on those found, then
        // clears the registry.
        for (int i = 0, size = widgets.size(); i < size; ++i) {
            Widget widget = widgets.get(i);
            if (widget != null) {
                widget.onDestroy();
            }
        }
        widgets.clear();
    }
}
