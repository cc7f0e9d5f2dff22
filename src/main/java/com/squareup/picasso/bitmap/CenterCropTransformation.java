/*
 * Hands each source bitmap, wrapped with the pool from o.e(), to the e instance built from the
 * constructor's Context and sizes it with the inherited outWidth and outHeight. key() returns a
 * fixed string for this class.
 */
package com.squareup.picasso.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.resource.bitmap.c;
import com.bumptech.glide.load.resource.bitmap.e;
import com.bumptech.glide.o;

public final class CenterCropTransformation extends com.squareup.picasso.b {
    public final e transformer;

    public CenterCropTransformation(Context context) {
        super(context);
        transformer = new e(context);
    }

    @Override
    public String key() {
        return "CenterCrop.com.bumptech.glide.load.resource.bitmap";
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        c wrappedBmp = c.c(source, o.e());
        h<Bitmap> result = transformer.a(wrappedBmp, outWidth, outHeight);
        // A null result from transformer.a gives a null bitmap. Otherwise the bitmap is unwrapped
        // from the returned holder with get().
        if (result == null) {
            return null;
        } else {
            return result.get();
        }
    }
}
