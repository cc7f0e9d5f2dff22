/*
 * Routes Picasso results to the listeners in an ImageLoadConfig, the same way ImageLoadCallback
 * does but through the r base class. On success the p result goes to the config callback first,
 * then the status listener runs only when no load listener is set. On failure the callback is told
 * first, then the load or status listener.
 */
package com.sankuai.waimai.picasso_loader;

import android.graphics.drawable.Drawable;

import com.sankuai.fooddelivery.share.core.ShareImageLoader;
import com.sankuai.meituan.mtimageloader.config.ImageLoadConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.p;
import com.squareup.picasso.r;

public final class ImageLoadTarget extends r {
    public final ImageLoadConfig config;

    public ImageLoadTarget(ImageLoadConfig config) {
        this.config = config;
    }

    @Override // com.squareup.picasso.r
    public final void onResourceReady(p pVar, Picasso.LoadedFrom loadedFrom) {
        this.config.getCallback().onResourceReady(pVar);
        if (this.config.getLoadListener() != null) {
            // success is not forwarded to the load listener
        } else if (this.config.getStatusListener() != null) {
            this.config.getStatusListener().onSuccess();
        }
    }

    @Override // com.squareup.picasso.r
    public final void onLoadFailed(Exception exc, Drawable drawable) {
        this.config.getCallback().onFailed();
        if (this.config.getLoadListener() != null) {
            ((ShareImageLoader.LoadListener) this.config.getLoadListener()).onLoadFailed(0, exc);
        } else if (this.config.getStatusListener() != null) {
            this.config.getStatusListener().onFail();
        }
    }
}
