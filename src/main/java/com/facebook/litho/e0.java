/*
 * Builds a Matrix that places a drawable's intrinsic-size bounds into a width by height target
 * according to an ImageView.ScaleType, or returns null when no transform applies. The factory a
 * handles CENTER, CENTER_CROP and CENTER_INSIDE with explicit scale and translate steps, and hands
 * the FIT_ types to Matrix.setRectToRect. The flag a_5, read through b, tells the caller whether
 * the mapped drawable can spill outside the target.
 */
package com.facebook.litho;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class e0 extends Matrix {
    /** Set when the drawable may extend past the target bounds and has to be clipped. */
    public boolean a_5;

    public static e0 a(
            Drawable drawable, ImageView.ScaleType scaleType, int width, int height) {
        // A null scale type is treated as FIT_CENTER, so it reaches the setRectToRect branch.
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        RectF srcRect;
        if (drawable == null) {
            return null;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // A zero or negative intrinsic width or height gives null, since no scale ratio can be
        // derived from it.
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return null;
        }
        float scale;
        float dx;
        if (ImageView.ScaleType.FIT_XY == scaleType || ImageView.ScaleType.MATRIX == scaleType) {
            return null;
        }
        // A drawable that already matches the target size gets null even for CENTER_CROP, so null
        // also means the drawable maps onto the target unchanged.
        if (width == intrinsicWidth && height == intrinsicHeight) {
            return null;
        }
        e0 matrix = new e0();
        if (ImageView.ScaleType.CENTER == scaleType) {
            matrix.setTranslate(
                    y0.a((width - intrinsicWidth) * 0.5f),
                    y0.a((height - intrinsicHeight) * 0.5f));
            // Clipping is flagged only when the unscaled drawable is wider or taller than the
            // target.
            matrix.a_5 = (intrinsicWidth > width) || (intrinsicHeight > height);
        } else if (ImageView.ScaleType.CENTER_CROP == scaleType) {
            float dy = 0.0f;
            // Cross-multiplying compares aspect ratios without division: a relatively wider
            // drawable (200x100 into 100x100 gives 20000 > 10000) is scaled by height so its width
            // overflows, otherwise it is scaled by width.
            if (intrinsicWidth * height > width * intrinsicHeight) {
                scale = ((float) height) / ((float) intrinsicHeight);
                dx = androidx.compose.foundation.c.a(intrinsicWidth, scale, width, 0.5f);
            } else {
                scale = ((float) width) / ((float) intrinsicWidth);
                dx = 0.0f;
                dy = androidx.compose.foundation.c.a(intrinsicHeight, scale, height, 0.5f);
            }
            matrix.setScale(scale, scale);
            matrix.postTranslate(y0.a(dx), y0.a(dy));
            // Set unconditionally, even when the aspect ratios match exactly.
            matrix.a_5 = true;
        } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
            // Only a drawable larger than the target on some axis is shrunk, and it is never
            // enlarged: 200x100 into 100x100 gives scale min(0.5, 1.0) = 0.5, then dx from (100 -
            // 100) * 0.5 = 0 and dy from (100 - 50) * 0.5 = 25, each passed through y0.a.
            if (intrinsicWidth <= width && intrinsicHeight <= height) {
                scale = 1.0f;
            } else {
                scale = Math.min(((float) width) / ((float) intrinsicWidth), ((float) height) / ((float) intrinsicHeight));
            }
            dx = y0.a((((float) width) - (((float) intrinsicWidth) * scale)) * 0.5f);
            float dy = y0.a((((float) height) - (((float) intrinsicHeight) * scale)) * 0.5f);
            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
        } else {
            ScaleToFit scaleToFit;
            srcRect = r.q();
            RectF dstRect = r.q();
            // The finally block passes both rectangles to r.c0 even when the
            // IllegalArgumentException below is thrown.
            try {
                srcRect.set(0.0f, 0.0f, (float) intrinsicWidth, (float) intrinsicHeight);
                dstRect.set(0.0f, 0.0f, (float) width, (float) height);
                switch (scaleType) {
                    case FIT_XY:
                        scaleToFit = ScaleToFit.FILL;
                        break;
                    case FIT_START:
                        scaleToFit = ScaleToFit.START;
                        break;
                    case FIT_CENTER:
                        scaleToFit = ScaleToFit.CENTER;
                        break;
                    case FIT_END:
                        scaleToFit = ScaleToFit.END;
                        break;
                    default:
                        scaleToFit = null;
                        break;
                }
                if (scaleToFit != null) {
                    matrix.setRectToRect(srcRect, dstRect, scaleToFit);
                } else {
                    throw new IllegalArgumentException("Only FIT_... values allowed");
                }
            } finally {
                r.c0(srcRect);
                r.c0(dstRect);
            }
        }
        return matrix;
    }

    public final boolean b() {
        return this.a_5;
    }
}
