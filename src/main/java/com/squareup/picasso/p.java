package com.squareup.picasso;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A loaded image as a drawable: a still bitmap ({@link o}) or an animation ({@link s}).
 */
public abstract class p extends Drawable {
    protected final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The bytes the image holds in memory.
     */
    public abstract int byteCount();

    /** A new drawable of the same image, so each view that shows a cached image has its own. */
    abstract p copy();
}
