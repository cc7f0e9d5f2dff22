/*
 * Gives a view a rounded-corner outline, with either one radius for every corner or a separate
 * radius per corner, rebuilt from the view's current size each time the outline is requested.
 */
package com.sankuai.litho.builder;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final boolean uniformRadius;
    public final int topLeftRadius;
    public final int topRightRadius;
    public final int bottomRightRadius;
    public final int bottomLeftRadius;

    public RoundedOutlineProvider(boolean uniformRadius,
                                  int topLeftRadius,
                                  int topRightRadius,
                                  int bottomRightRadius,
                                  int bottomLeftRadius) {
        this.uniformRadius = uniformRadius;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (view == null) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // A view with zero or negative width or height leaves the outline untouched.
        if (width > 0 && height > 0) {
            if (this.uniformRadius) {
                // Only topLeftRadius is used here, capped at half the shorter side: a 100x40 view
                // with radius 30 gets min(30, 40/2) = 20.
                outline.setRoundRect(0, 0, width, height, Math.min(this.topLeftRadius, Math.min(width, height) / 2.0F));
            } else {
                float topLeft = (float) this.topLeftRadius;
                float topRight = (float) this.topRightRadius;
                float bottomRight = (float) this.bottomRightRadius;
                float bottomLeft = (float) this.bottomLeftRadius;
                // Each corner takes an x,y pair in the order top-left, top-right, bottom-right,
                // bottom-left, and these radii are not capped to the view size.
                float[] radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
                Path path = new Path();
                path.addRoundRect(new RectF(0.0F, 0.0F, (float) width, (float) height), radii, Path.Direction.CW);
                outline.setConvexPath(path);
            }
        }
    }
}
