/*
 * Shows one caller-supplied bitmap as a screen image. The constructor creates a single item.
 * updateBitmap swaps that item's bitmap, sizes the widget to it and refreshes. It then registers
 * the image with WidgetManager the first time, or updates the existing screen image after that.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.ArrayList;

public final class BitmapWidget extends Widget {

    public BitmapWidget(WidgetManager manager) {
        super(manager);
        ScaleBarItem item = new ScaleBarItem(this);
        items.add(item);
    }

    public final void updateBitmap(@NonNull Bitmap bitmap) {
        ArrayList<ScaleBarItem> items = this.items;
        ScaleBarItem item = items.get(0);
        if (item == null) {
            return;
        }
        // The old name is kept so updateScreenImage can upload the new bitmap first and then
        // remove the old image.
        item.previousImageName = item.imageName;
        item.bitmap = bitmap;
        item.imageName = generateImageName();

        ScaleBarItem sizedItem = items.get(0);
        if (sizedItem != null) {
            sizedItem.updateSize();
            width = sizedItem.getWidth();
            height = sizedItem.getHeight();
        }
        refresh();

        int imageId = item.screenImageId;
        if (CommonUtils.isNonZero(imageId)) {
            manager.updateScreenImage(item);
        } else {
            manager.addScreenImage(item);
        }
    }
}
