/*
 * Adapts the presenter's bitmap callback to a drawable callback. A loaded bitmap is wrapped in a
 * BitmapDrawable built with the given context's resources, and an error is passed on as a null
 * drawable.
 */
package com.sankuai.litho.snapshot.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;
import com.sankuai.litho.drawable.DynamicImageDrawable;

public final class DrawableLoadCallback implements ImageLoader.ImageLoadCallback {

    public final DynamicImageDrawable.LoadCallback callback;
    public final Context context;

    public DrawableLoadCallback(DynamicImageDrawable.LoadCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onError() {
        callback.applyDrawable(null);
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        callback.applyDrawable(drawable);
    }
}
