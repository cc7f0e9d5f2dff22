/*
 * Draws a GradientDrawable's gradient rotated by `angle` inside a clip path, with an optional
 * border on top. `setAngle` normalises the angle and caches the absolute sine and cosine of (angle
 * − 180°). `draw` uses those cached values to scale the gradient so that, once rotated, it still
 * covers the clip. The clip is the bounds inset by half the stroke width, rounded by `cornerRadii`
 * when they are set. The paint built by `setStroke` strokes that same path after the clip is
 * removed.
 */
package com.sankuai.litho.builder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.Nullable;

public final class AngledGradientDrawable extends GradientDrawable {

    public Paint strokePaint;
    public float[] cornerRadii;

    public float angle;
    public double sinAngle;
    public double cosAngle;

    public final void setAngle(final float angleNew) {
        // Java's % keeps the sign, so 450 becomes 90 and -90 stays -90; only 0 and multiples of
        // 360 take the unrotated path in draw.
        angle = angleNew % 360.0f;
        // The gradient is turned by angle − 180, and the sine and cosine of that turn are cached
        // once here rather than on every draw. For example, angle 90 gives theta −π/2, so sinAngle
        // is 1 and cosAngle is 0.
        final float theta = (float) Math.toRadians(angle - 180);
        sinAngle = Math.abs(Math.sin(theta));
        cosAngle = Math.abs(Math.cos(theta));
    }

    @Override
    public final void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        final RectF r = new RectF();
        canvas.save();
        float strokeFloat = 0.0f;
        if (strokePaint != null) {
            // A stroke is centred on its path, so insetting by half its width keeps the border
            // inside the bounds: a width of 4 insets each side by 2.
            strokeFloat = strokePaint.getStrokeWidth() * 0.5f;
        }
        r.set(bounds.left + strokeFloat, bounds.top + strokeFloat, bounds.right - strokeFloat, bounds.bottom - strokeFloat);
        final Path clippingPath = new Path();
        if (cornerRadii != null) {
            clippingPath.addRoundRect(r, cornerRadii, Path.Direction.CW);
        } else {
            clippingPath.addRect(r, Path.Direction.CW);
        }
        canvas.clipPath(clippingPath);

        if (angle == 0) {
            super.draw(canvas);
        } else {
            canvas.save();
            final double heightOffset = sinAngle * bounds.height();
            // With 200x100 bounds at angle 90, sin is 1 and cos is 0. The x scale is (100 + 0) /
            // 200 = 0.5 and the y scale is (0 + 200) / 100 = 2. The 200x100 gradient becomes
            // 100x200, and the −90° turn lays it back over the 200x100 clip.
            final double heightRatio = (heightOffset + cosAngle * bounds.width()) / bounds.width();
            final double widthOffset = cosAngle * bounds.height();
            final double widthRatio = (widthOffset + sinAngle * bounds.width()) / bounds.height();

            // Rotate is called before scale, so drawing is scaled first and then rotated, both
            // about the centre.
            canvas.rotate(angle - 180, bounds.centerX(), bounds.centerY());
            canvas.scale((float) heightRatio, (float) widthRatio, bounds.centerX(), bounds.centerY());
            super.draw(canvas);
            canvas.restore();
        }
        // Restoring here removes the clip, so the border below is stroked along the clip path
        // without being cut by it.
        canvas.restore();

        //draw border
        if (strokePaint != null) {
            canvas.drawPath(clippingPath, strokePaint);
        }
    }

    @Override
    public final void setCornerRadii(@Nullable final float[] radii) {
        // The radii are stored without calling super, so they shape only this class's clip path
        // and border.
        cornerRadii = radii;
    }

    @Override
    public final void setStroke(final int width, final int color) {
        // A new anti-aliased stroke paint replaces any earlier one on each call. Super is not
        // called, so the border is painted only by draw.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(width);
        strokePaint.setColor(color);
    }
}
