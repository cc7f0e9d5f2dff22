package com.squareup.picasso.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.BitmapTransformation;
import com.squareup.picasso.Picasso;

import unnamed.BitmapFitter;

public class FitCenter extends BitmapTransformation {
    public FitCenter(Context context) {
        super(context);
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // Unlike CenterInside, this always calls BitmapFitter, even for bitmaps already within
        // width and height.
        return BitmapFitter.fit(bitmap, Picasso.b(), width, height);
    }

    @Override
    public String key() {
        return "FitCenter.com.bumptech.glide.load.resource.bitmap";
    }
}
