package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.b;

/**
 * Glide's bitmap transformation helpers under the name the minified build gave them: b() fits a
 * bitmap inside a width x height box keeping its aspect ratio (fit-center), drawing into a bitmap
 * from the shared pool when it has one of the size.
 */
public final class s {
    private s() {
    }

    public static Bitmap b(int width, int height, Bitmap toFit, b pool) {
        if (toFit.getWidth() == width && toFit.getHeight() == height) {
            return toFit;
        }
        float scale = Math.min(width / (float) toFit.getWidth(), height / (float) toFit.getHeight());
        int targetWidth = Math.round(scale * toFit.getWidth());
        int targetHeight = Math.round(scale * toFit.getHeight());
        if (toFit.getWidth() == targetWidth && toFit.getHeight() == targetHeight) {
            return toFit;
        }
        Bitmap.Config config = toFit.getConfig() != null ? toFit.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap target = pool != null ? pool.b(targetWidth, targetHeight, config) : null;
        if (target == null) {
            target = Bitmap.createBitmap(targetWidth, targetHeight, config);
        } else {
            target.eraseColor(0);
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        new Canvas(target).drawBitmap(toFit, matrix, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        return target;
    }
}
