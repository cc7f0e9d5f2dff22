/*
 * Passes the source bitmap, the inherited outWidth and outHeight, and the pool from o.e() to s.b,
 * and returns the bitmap it gives back; the class keeps no state of its own.
 */
package com.squareup.picasso.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.s;
import com.bumptech.glide.o;

public final class FitCenterTransformation extends com.squareup.picasso.b {
    public FitCenterTransformation(Context context) {
        super(context);
    }

    @Override
    public String key() {
        return "FitCenter.com.bumptech.glide.load.resource.bitmap";
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        com.bumptech.glide.load.engine.bitmap_recycle.b pool = o.e();
        return s.b(outWidth, outHeight, source, pool);
    }
}
