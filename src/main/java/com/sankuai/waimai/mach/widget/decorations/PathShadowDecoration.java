/*
 * Draws the shadow live on every draw by filling a rounded rectangle with a shadow-layer paint,
 * without cutting the shape out.
 */
package com.sankuai.waimai.mach.widget.decorations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

final public class PathShadowDecoration implements Decoration {

    public final Paint paint;
    public final Path path;

    public PathShadowDecoration(final ShadowParams shadow, final int width, final int height, final float[] radii) {
        paint = new Paint();
        paint.setColor(shadow.color);
        paint.setAntiAlias(true);
        paint.setShadowLayer(shadow.radius, shadow.offsetX, shadow.offsetY, shadow.color);


        // The inset puts the shifted shadow's far edge on the view edge. For example, 100x80 with
        // offset (4,6) gives the rect (4,6)-(96,74) and the shadow core (8,12)-(100,80).
        RectF rect = new RectF(shadow.offsetX, shadow.offsetY, width - shadow.offsetX, height - shadow.offsetY);
        path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(path, paint);
    }

}
