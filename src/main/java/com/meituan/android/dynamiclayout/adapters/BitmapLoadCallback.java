/*
 * Forwards bitmap results to an ImageLoader.ImageLoadCallback: a loaded bitmap goes to onLoaded,
 * and a failure calls onError without the error drawable. The placeholder stage is ignored.
 */
package com.meituan.android.dynamiclayout.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.h0;

public final class BitmapLoadCallback implements h0 {
    /**
     * Receives every forwarded event; a null callback would throw on the first one.
     */
    public final ImageLoader.ImageLoadCallback callback;

    public BitmapLoadCallback(final ImageLoader.ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
        callback.onLoaded(bitmap);
    }

    @Override
    public final void onBitmapFailed(final Drawable errorDrawable) {
        callback.onError();
    }

    @Override
    public final void onPrepareLoad(final Drawable placeHolderDrawable) {
    }

}
