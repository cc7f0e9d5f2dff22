/*
 * Builds a rounded-rectangle stroke path and paint once from a BorderValue and the view size, then
 * redraws that same path on each draw. The border style picks solid, dashed or dotted rendering
 * through a path effect on the paint.
 */
package com.sankuai.waimai.mach.widget.decorations;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.model.value.BorderValue;

public final class BorderDecoration implements Decoration {

    public final Path path = new Path();
    public final Paint paint;

    public BorderDecoration(final BorderValue border, final int width, final int height, final float[] radii) {
        final float offset = border.getWidth() * 0.5f;
        // A stroke is centred on its path, so insetting by half the width keeps the whole border
        // inside the view. Width 4 gives the rect (2,2)-(w-2,h-2), and the stroke covers 0 to 4
        // from each edge.
        RectF rectF = new RectF(offset, offset, width - offset, height - offset);

        path.addRoundRect(rectF, radii, Path.Direction.CW);
        final float strokeWidth = border.getWidth();
        final float halfWidth = strokeWidth * 0.5f;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(border.getColor());
        paint.setStrokeWidth(strokeWidth);

        String style = border.getStyle();
        // getStyle must not return null, since a switch on a null String throws. Any value other
        // than dashed or dotted draws a solid line.
        switch (style) {
            case "dashed":
                // Dashes are 1.4 stroke widths long with gaps of 0.8 widths, so width 5 gives 7px
                // dashes and 4px gaps.
                float intervals[] = {strokeWidth * 1.4f, strokeWidth * 0.8f};
                PathEffect effect = new DashPathEffect(intervals, 0);
                paint.setPathEffect(effect);
                break;
            case "dotted":
                Path dotPath = new Path();
                dotPath.addCircle(halfWidth, halfWidth, halfWidth, Path.Direction.CW);
                PathEffect pathEffect = new PathDashPathEffect(dotPath, strokeWidth * 1.4f, 0, PathDashPathEffect.Style.TRANSLATE);
                paint.setPathEffect(pathEffect);
                Matrix matrix = new Matrix();
                // The dot circle is centred at (half, half), not at its origin, so the path is
                // shifted back by half the width to put each dot's centre on the border line. Dots
                // repeat every 1.4 widths.
                matrix.setTranslate(-halfWidth, -halfWidth);
                path.transform(matrix);
                break;
            default:
        }

        this.paint = paint;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(path, paint);
    }

}
