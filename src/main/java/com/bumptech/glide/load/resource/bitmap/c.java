package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.b;
import com.bumptech.glide.load.engine.h;

/**
 * Glide's bitmap resource under the name the minified build gave it: a bitmap together with the
 * pool it may go back to.
 */
public final class c implements h<Bitmap> {
    private final Bitmap bitmap;
    public final b pool;

    public c(Bitmap bitmap, b pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    /** Null for a null bitmap. */
    public static c c(Bitmap bitmap, b pool) {
        return bitmap == null ? null : new c(bitmap, pool);
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }
}
