/*
 * Holds one drawable piece of a widget: its bitmap and image name, the transform arrays used to
 * build the render matrix, its pixel size, and the screen image id set once WidgetManager adds it.
 * The owner sets bitmap and scale, calls updateSize, then reads width and height.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.mlkit.vision.text.pipeline.g;

import java.util.Arrays;

public final class ScaleBarItem {

    public final FrameLayout.LayoutParams layoutParams;
    public final float[] iconRect;
    public final float[] translation;
    public final float[] pivot;
    public final float[] scaleFactors;
    public int height;
    public int width;
    public float scale = 1;
    public final Widget owner;
    public final float[] rotation;
    public Bitmap bitmap;
    public int screenImageId;
    public String imageName;
    public String previousImageName;

    public ScaleBarItem(Widget owner) {
        this.owner = owner;
        // Each transform array is a copy, so changing one item's values never touches the shared
        // defaults in WidgetManager or any other item.
        translation = Arrays.copyOf(
                WidgetManager.DEFAULT_TRANSLATION, WidgetManager.DEFAULT_TRANSLATION.length);
        rotation = Arrays.copyOf(
                WidgetManager.DEFAULT_ROTATION, WidgetManager.DEFAULT_ROTATION.length);
        pivot = Arrays.copyOf(
                WidgetManager.DEFAULT_PIVOT, WidgetManager.DEFAULT_PIVOT.length);
        scaleFactors = Arrays.copyOf(
                WidgetManager.DEFAULT_SCALE, WidgetManager.DEFAULT_SCALE.length);
        // Width and height are still 0 at this point, so the layout params start at zero size.
        layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        iconRect = WidgetManager.DEFAULT_SCREEN_RECT.clone();

    }

    public final Widget getOwner() {
        return owner;
    }

    public final FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Only the width is multiplied by scale, and both sides round to nearest: a 1-px-wide bitmap
     * at scale 120.6 gives (int)(121.1) = 121. With no bitmap both become 0. The results also go
     * through g.h into the first two scale factors.
     */
    public final void updateSize() {
        this.width = bitmap == null ? 0 : (int) (bitmap.getWidth() * scale + 0.5f);
        this.height = bitmap == null ? 0 : (int) (bitmap.getHeight() * 1 + 0.5f);
        scaleFactors[0] = g.h(width);
        scaleFactors[1] = g.h(height);
    }

    /**
     * A negative scale is ignored and the previous value kept.
     */
    public final void setScale(float scale) {
        if (scale >= 0) {
            this.scale = scale;
        }
    }
}
