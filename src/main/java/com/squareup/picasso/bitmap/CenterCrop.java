/*
 * Transforms a bitmap by wrapping it together with the shared pool from o.e(). The wrapped bitmap
 * goes to the a method of the e instance in glideCenterCrop, using the size set through setSize.
 * key returns a fixed identifier.
 */
package com.squareup.picasso.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.b;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.resource.bitmap.c;
import com.bumptech.glide.load.resource.bitmap.e;
import com.bumptech.glide.o;
import com.squareup.picasso.BitmapTransformation;

public class CenterCrop extends BitmapTransformation {
    private e glideCenterCrop;

    public CenterCrop(Context context) {
        super(context);
        glideCenterCrop = new e(context);
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        e crop = glideCenterCrop;
        b pool = o.e();
        // width and height come from the last setSize call and are 0 until it is made.
        h<Bitmap> resource = crop.a(c.c(bitmap, pool), width, height);
        if (resource != null) {
            return resource.get();
        }
        return null;
    }

    @Override
    public String key() {
        // The same constant for every instance, so all CenterCrop objects report one shared key.
        return "CenterCrop.com.bumptech.glide.load.resource.bitmap";
    }
}
