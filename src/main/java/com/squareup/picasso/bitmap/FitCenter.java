package com.squareup.picasso.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.s;
import com.bumptech.glide.o;
import com.squareup.picasso.BitmapTransformation;

public class FitCenter extends BitmapTransformation {
    public FitCenter(Context context) {
        super(context);
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // Unlike CenterInside, this always calls the fitter, even for bitmaps already within
        // width and height.
        return s.b(width, height, bitmap, o.e());
    }

    @Override
    public String key() {
        return "FitCenter.com.bumptech.glide.load.resource.bitmap";
    }
}
