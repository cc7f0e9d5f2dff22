/*
 * Passes bitmaps that exceed the target size to s.b, along with the target width and height and
 * the shared pool. Bitmaps that already fit are returned unchanged.
 */
package com.squareup.picasso.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.s;
import com.bumptech.glide.o;
import com.squareup.picasso.BitmapTransformation;

public class CenterInside extends BitmapTransformation {
    public CenterInside(Context context) {
        super(context);
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // With a 200x200 target, a 150x180 bitmap is returned as is. A 250x100 bitmap fails the
        // width check and goes to s.b.
        if (bitmap.getWidth() <= width && bitmap.getHeight() <= height) {
            return bitmap;
        }

        return s.b(width, height, bitmap, o.e());
    }

    @Override
    public String key() {
        return "CenterInside.com.bumptech.glide.load.resource.bitmap";
    }
}
