/*
 * Draws a blurred drop shadow around a rounded rectangle. The constructor parses the offsets, blur
 * radius and colour from strings, and `setSize` and `setRadii` set `dirty` only when a value
 * really changes. `draw` rebuilds its geometry only while `dirty` is set. From API 28 it draws the
 * rounded path with a shadow layer on each call. On older versions it renders the shadow once into
 * a padded bitmap, with the shape itself clipped out, and then draws that bitmap.
 */
package com.sankuai.waimai.machpro.view.decoration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import com.facebook.react.common.network.a_2;
import com.sankuai.waimai.machpro.util.DensityUtils2;

public final class RoundShadowDrawable {

    public final float shadowRadius;
    public final float offsetX;
    public final float offsetY;
    public final int shadowColor;
    public int width;
    public int height;
    public final float[] radii = new float[8];
    public Path path;
    public Paint shadowPaint;
    public boolean dirty;
    public Bitmap cacheBitmap;

    /**
     * Expects at least four parts: x offset, y offset, blur radius and colour; fewer parts throw
     * `ArrayIndexOutOfBoundsException`. The x offset is negated whenever `a_2.n()` returns true.
     */
    public RoundShadowDrawable(String[] parts) {
        float offsetX = DensityUtils2.parseDimension(parts[0]);
        this.offsetY = DensityUtils2.parseDimension(parts[1]);
        if (a_2.n()) {
            offsetX = -offsetX;
        }
        this.offsetX = offsetX;
        this.shadowRadius = DensityUtils2.parseDimension(parts[2]);
        this.shadowColor = DensityUtils2.parseColor(0, parts[3]);
    }

    public void setSize(int width, int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            dirty = true;
        }
    }

    /**
     * Holds up to eight values, an x/y radius pair per corner as `Path.addRoundRect` takes them. A
     * shorter array updates only its leading entries, and a longer one throws.
     */
    public void setRadii(float[] radii) {
        for (int i = 0; i < radii.length; i++) {
            if (this.radii[i] != radii[i]) {
                this.radii[i] = radii[i];
                dirty = true;
            }
        }
    }

    public void draw(Canvas canvas) {
        // Only this branch keeps `path` across calls; `shadowPaint` is built once because its
        // colour and shadow never change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (null == shadowPaint) {
                shadowPaint = new Paint();
                shadowPaint.setAntiAlias(true);
                shadowPaint.setColor(shadowColor);
                shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
            }
            if (dirty) {
                dirty = false;
                RectF rectF = new RectF(0, 0, width, height);
                path = new Path();
                path.addRoundRect(rectF, radii, Path.Direction.CW);
            }
            canvas.drawPath(path, shadowPaint);
        } else {
            if (dirty) {
                dirty = false;
                if (null != cacheBitmap && !cacheBitmap.isRecycled()) {
                    cacheBitmap.recycle();
                }
                // Pads the bitmap by the blur radius on each side so the blur is not cut off;
                // radius 6 on a 100x50 shape gives a 112x62 bitmap with the shape inset by 6.
                int margin = (int) (shadowRadius * 2);
                // If allocation fails, the old bitmap is already recycled and `dirty` is cleared.
                // Nothing is drawn until the size or radii change again.
                try {
                    cacheBitmap = Bitmap.createBitmap(width + margin, height + margin, Bitmap.Config.ARGB_4444);
                    if (null == cacheBitmap) {
                        return;
                    }
                } catch (Throwable t) {
                    return;
                }
                Canvas outCanvas = new Canvas(cacheBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(shadowColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
                Path path = new Path();
                RectF rectF = new RectF(shadowRadius, shadowRadius, width + shadowRadius, height + shadowRadius);
                path.addRoundRect(rectF, radii, Path.Direction.CW);
                // Cancels the shadow's offset, so the shadow lands at the inset rectangle while
                // the clipped shape sits offset from it. With offsetX 4 and radius 6, the bitmap
                // is drawn at x=-2. The hole at bitmap x=2 then covers view x=0, and the shadow at
                // bitmap x=6 appears at view x=4.
                outCanvas.translate(-offsetX, -offsetY);
                // `DIFFERENCE` clips away the shape's own area, so only the shadow outside it
                // stays in the bitmap.
                outCanvas.clipPath(path, Region.Op.DIFFERENCE);
                outCanvas.drawPath(path, paint);
            }

            if (null != cacheBitmap && !cacheBitmap.isRecycled()) {
                canvas.drawBitmap(cacheBitmap, offsetX - shadowRadius, offsetY - shadowRadius, null);
            }
        }
    }
}
