/*
 * Runnable that ImagePreloader posts to the main thread to build the Picasso request for one
 * image. It does nothing when the activity is destroyed or finishing. Otherwise it passes the
 * request the URL, the chosen disk cache strategy, HIGH priority, a fixed tag string, and the
 * width and height converted from dp to pixels.
 */
package com.sankuai.sailor.flash.utils;

import android.app.Activity;

import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;

/**
 * 图片预加载 task
 */
public final class PreloadImageTask implements Runnable {

    public final Activity activity;
    public final String imageUrl;
    public final DiskCacheStrategy diskCacheStrategy;
    public final int width;
    public final int height;

    public PreloadImageTask(Activity activity, String imageUrl, DiskCacheStrategy diskCacheStrategy, int width, int height) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.diskCacheStrategy = diskCacheStrategy;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        // The check runs when the task executes, not when it was posted, so an activity closed in
        // between is skipped.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            Picasso picasso = Picasso.Z(activity);
            b0 requestCreator = picasso.K(imageUrl);
            requestCreator.o(diskCacheStrategy);
            requestCreator.b0(Picasso.Priority.HIGH);
            requestCreator.j0("flexbox/preloadImage");
            //指定宽高
            requestCreator.a0((int) HornConfigUtils.dpToPx(width), (int) HornConfigUtils.dpToPx(height));
        }
    }
}
