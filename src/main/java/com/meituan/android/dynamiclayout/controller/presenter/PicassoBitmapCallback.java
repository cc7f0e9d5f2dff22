/*
 * Forwards Picasso load results to an ImageLoadCallback: onBitmapLoaded passes the bitmap on to
 * onLoaded and drops the LoadedFrom source, onBitmapFailed calls onError without the error
 * drawable, and onPrepareLoad does nothing.
 */
package com.meituan.android.dynamiclayout.controller.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.h0;

public final class PicassoBitmapCallback implements h0 {

    public final ImageLoader.ImageLoadCallback callback;

    public PicassoBitmapCallback(ImageLoader.ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        callback.onLoaded(bitmap);
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        callback.onError();
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
        // ignore
    }
}
