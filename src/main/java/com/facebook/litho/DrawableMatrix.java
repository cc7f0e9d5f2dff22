/*
 * Works out how a drawable is drawn into a width-by-height box under an ImageView scale type.
 * create() either sets the drawable's bounds to the box and returns null, or sets them to the
 * intrinsic size and returns a matrix that maps those bounds into the box. shouldClipRect tells
 * whether the mapped drawable can reach outside the box.
 */
package com.facebook.litho;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

/**
 * Stands in for Litho's DrawableMatrix: the matrix that draws a drawable into a box of the given
 * size with an ImageView scale type, and whether the result must be clipped to the box.
 */
public final class DrawableMatrix extends Matrix {
    /**
     * Set only in create; CENTER_CROP always sets it, while MATRIX and CENTER set it only when the
     * drawable is larger than the box.
     */
    private boolean shouldClipRect;

    private DrawableMatrix() {
    }

    public boolean shouldClipRect() {
        return shouldClipRect;
    }

    /** The matrix for the drawable, or null where it is drawn at the box's bounds as is. */
    public static DrawableMatrix create(Drawable drawable, ScaleType scaleType, int width, int height) {
        if (drawable == null || scaleType == null) {
            return null;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // A negative intrinsic size counts as matching, so a 100x100 drawable in a 100x100 box
        // fits and needs no matrix.
        boolean fits = (intrinsicWidth < 0 || width == intrinsicWidth) && (intrinsicHeight < 0 || height == intrinsicHeight);
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0 || scaleType == ScaleType.FIT_XY || fits) {
            drawable.setBounds(0, 0, width, height);
            return null;
        }
        // From here on the drawable keeps its intrinsic size, and the matrix does all scaling and
        // placement.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        DrawableMatrix matrix = new DrawableMatrix();
        if (scaleType == ScaleType.MATRIX) {
            // MATRIX leaves the identity matrix, so the drawable sits at the top-left corner at
            // its intrinsic size.
            matrix.shouldClipRect = intrinsicWidth > width || intrinsicHeight > height;
        } else if (scaleType == ScaleType.CENTER) {
            // A 50x50 drawable in a 100x80 box is shifted by 25,15.
            matrix.setTranslate(Math.round((width - intrinsicWidth) * 0.5f), Math.round((height - intrinsicHeight) * 0.5f));
            matrix.shouldClipRect = intrinsicWidth > width || intrinsicHeight > height;
        } else if (scaleType == ScaleType.CENTER_CROP) {
            float scale;
            float dx = 0;
            float dy = 0;
            // Cross-multiplying compares aspect ratios without division. For 200x100 into 100x100,
            // scale is 1.0 and dx is -50, so half the width falls outside the box.
            if (intrinsicWidth * height > width * intrinsicHeight) {
                scale = (float) height / (float) intrinsicHeight;
                dx = (width - intrinsicWidth * scale) * 0.5f;
            } else {
                scale = (float) width / (float) intrinsicWidth;
                dy = (height - intrinsicHeight * scale) * 0.5f;
            }
            matrix.setScale(scale, scale);
            matrix.postTranslate(Math.round(dx), Math.round(dy));
            matrix.shouldClipRect = true;
        } else if (scaleType == ScaleType.CENTER_INSIDE) {
            // Only shrinks and never enlarges: 400x200 into 100x100 gives min(0.25, 0.5) = 0.25,
            // drawn 100x50 at offset 0,25.
            float scale = intrinsicWidth <= width && intrinsicHeight <= height
                    ? 1.0f : Math.min((float) width / intrinsicWidth, (float) height / intrinsicHeight);
            matrix.setScale(scale, scale);
            matrix.postTranslate(Math.round((width - intrinsicWidth * scale) * 0.5f), Math.round((height - intrinsicHeight * scale) * 0.5f));
        } else {
            // Only FIT_START, FIT_END and FIT_CENTER reach here, and setRectToRect fits the whole
            // drawable into the box with its aspect ratio kept.
            RectF src = new RectF(0, 0, intrinsicWidth, intrinsicHeight);
            RectF dst = new RectF(0, 0, width, height);
            Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                    : scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
            matrix.setRectToRect(src, dst, fit);
        }
        return matrix;
    }
}
