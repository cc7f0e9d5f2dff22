/*
 * Wraps a preload's completion callback so the manager's slot is released before the caller hears
 * the result. On success or failure it runs the superclass handler, then calls drainQueue to free
 * the slot and start queued tasks, then forwards the result to onEnd.
 */
package com.meituan.android.dynamiclayout.controller.image;

import android.graphics.drawable.Drawable;

import com.sankuai.litho.ImageDownloadCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.p;
import com.squareup.picasso.r;

public final class PreloadCallback extends r {
    public final ImageDownloadCallback onEnd;
    public final ImagePreloadManager imageManager;

    public PreloadCallback(ImagePreloadManager manager, String url, ImageDownloadCallback onEnd){
        this.imageManager = manager;
        this.onEnd = onEnd;
    }

    @Override
    public void onResourceReady(p bitmap, Picasso.LoadedFrom loadedFrom) {
        super.onResourceReady(bitmap, loadedFrom);
        // Because draining happens before onEnd, queued preloads can start even if onEnd throws.
        ImagePreloadManager.drainQueue(imageManager);
        onEnd.onResourceReady(bitmap, loadedFrom);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        ImagePreloadManager.drainQueue(imageManager);
        onEnd.onLoadFailed(e, errorDrawable);
    }
}
