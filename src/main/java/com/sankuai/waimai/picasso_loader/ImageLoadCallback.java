/*
 * Adapts a Picasso Target to the listeners held in an ImageLoadConfig. On a loaded bitmap it calls
 * the bitmap callback, then the status listener when no load listener is set, then the config
 * callback. On failure it calls the same group in another order, ending with the bitmap callback.
 */
package com.sankuai.waimai.picasso_loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.sankuai.fooddelivery.share.core.ShareImageLoader;
import com.sankuai.meituan.mtimageloader.config.ImageLoadConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class ImageLoadCallback implements Target {
    public final ImageLoadConfig config;

    public ImageLoadCallback(ImageLoadConfig config) {
        this.config = config;
    }

    @Override // com.squareup.picasso.Target
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        if (this.config.getBitmapCallback() != null) {
            ((ShareImageLoader.BitmapCallback) this.config.getBitmapCallback()).onBitmapLoaded(bitmap);
        }
        if (this.config.getLoadListener() != null) {
            // success is not forwarded to the load listener
        } else if (this.config.getStatusListener() != null) {
            this.config.getStatusListener().onSuccess();
        }
        // getCallback is used without a null check, so the config must carry a callback; it
        // receives the raw bitmap last.
        this.config.getCallback().onResourceReady(bitmap);
    }

    @Override // com.squareup.picasso.Target
    public final void onBitmapFailed(Drawable drawable) {
        this.config.getCallback().onFailed();
        if (this.config.getLoadListener() != null) {
            ((ShareImageLoader.LoadListener) this.config.getLoadListener()).onLoadFailed(0, new Exception());
        } else if (this.config.getStatusListener() != null) {
            this.config.getStatusListener().onFail();
        }
        if (this.config.getBitmapCallback() != null) {
            ((ShareImageLoader.BitmapCallback) this.config.getBitmapCallback()).onFailed();
        }
    }

    @Override // com.squareup.picasso.Target
    public final void onPrepareLoad(Drawable drawable) {
    }
}
