package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.o;

/**
 * Glide's CenterCrop under the name the minified build gave it: scales a bitmap so it fills
 * width x height and crops the overflow evenly from both sides, drawing into a bitmap from the
 * shared pool when it has one of the size.
 */
public final class e {
    public e(Context context) {
    }

    /**
     * The same resource when the bitmap already has the size; null for a null resource.
     */
    public final h<Bitmap> a(h<Bitmap> resource, int width, int height) {
        if (resource == null) {
            return null;
        }
        Bitmap toCrop = resource.get();
        if (toCrop.getWidth() == width && toCrop.getHeight() == height) {
            return resource;
        }
        float scale;
        float dx = 0;
        float dy = 0;
        if (toCrop.getWidth() * height > width * toCrop.getHeight()) {
            scale = height / (float) toCrop.getHeight();
            dx = (width - toCrop.getWidth() * scale) * 0.5f;
        } else {
            scale = width / (float) toCrop.getWidth();
            dy = (height - toCrop.getHeight() * scale) * 0.5f;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        Bitmap.Config config = toCrop.getConfig() != null ? toCrop.getConfig() : Bitmap.Config.ARGB_8888;
        com.bumptech.glide.load.engine.bitmap_recycle.b pool = o.e();
        Bitmap target = pool != null ? pool.b(width, height, config) : null;
        if (target == null) {
            target = Bitmap.createBitmap(width, height, config);
        } else {
            target.eraseColor(0);
        }
        target.setHasAlpha(toCrop.hasAlpha());
        new Canvas(target).drawBitmap(toCrop, matrix, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        return c.c(target, pool);
    }
}
