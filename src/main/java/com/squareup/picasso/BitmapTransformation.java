package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.Transformation;

public abstract class BitmapTransformation implements Transformation {
    protected Context context;

    protected int width;
    protected int height;

    public BitmapTransformation(Context context) {
        // Stores the application context, so a transformation never keeps a shorter-lived context
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Draws from the BitmapPool that Picasso.b() returns.
     */
    protected final Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Picasso.b().get(width, height, config);
    }

    /**
     * Target box for transform in subclasses. Both values are 0 until this is called.
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
