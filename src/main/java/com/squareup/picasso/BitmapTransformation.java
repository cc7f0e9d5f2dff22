package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.o;

public abstract class BitmapTransformation implements i0 {
    protected Context context;

    protected int width;
    protected int height;

    public BitmapTransformation(Context context) {
        // Stores the application context, so a transformation never keeps a shorter-lived context
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Draws from the shared bitmap pool (o.e()), or a new bitmap when the pool has none of the size.
     */
    protected final Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = o.e().b(width, height, config);
        return bitmap != null ? bitmap : Bitmap.createBitmap(width, height, config);
    }

    /**
     * Target box for transform in subclasses. Both values are 0 until this is called.
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
