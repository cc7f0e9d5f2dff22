package com.squareup.picasso.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.BitmapTransformation;
import com.squareup.picasso.Picasso;

import unnamed.BitmapFitter;

public class CenterInside extends BitmapTransformation {
    public CenterInside(Context context) {
        super(context);
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // Requires a non-null bitmap. Images already inside the box come back unchanged, for
        // example 80x60 in a 100x100 box. Only larger ones are fitted.
        if (bitmap.getWidth() <= width && bitmap.getHeight() <= height) {
            return bitmap;
        }

        return BitmapFitter.fit(bitmap, Picasso.b(), width, height);
    }

    @Override
    public String key() {
        return "CenterInside.com.bumptech.glide.load.resource.bitmap";
    }
}
