/*
 * Runnable that loads one image into an ImageDownloadCallback. It first delivers any picture still
 * held in FlexboxImageLoader's shared soft-reference cache under cacheKey, with the source MEMORY.
 * It then loads through the loader's delegate if that is an ImageLoadListener, or otherwise
 * through Picasso using cacheKey, the loader's business value and the controller's load priority.
 */
package com.sankuai.litho;

import android.content.Context;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;
import com.sankuai.litho.drawable.DynamicImageDrawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class ImageLoadTask implements Runnable {
    public final FlexboxImageLoader loader;
    public final String tag;
    public final Context context;
    public final String url;
    public final String cacheKey;
    public final int width;
    public final int height;
    public final DynamicImageDrawable.LoadCallback options;
    public final boolean useSnapshot;
    public final ImageDownloadCallback target;

    public ImageLoadTask(FlexboxImageLoader loader, String tag, Context context, String url, String cacheKey, int width, int height, DynamicImageDrawable.LoadCallback options, boolean useSnapshot,
                         ImageDownloadCallback target) {
        this.loader = loader;
        this.tag = tag;
        this.context = context;
        this.url = url;
        this.cacheKey = cacheKey;
        this.width = width;
        this.height = height;
        this.options = options;
        this.useSnapshot = useSnapshot;
        this.target = target;
    }

    @Override
    public final void run() {
        DynamicImageDrawable.LoadCallback options = this.options;
        ImageDownloadCallback target = this.target;
        FlexboxImageLoader loader = this.loader;

        DynamicLayoutController controller = loader.controllerRef.get();

        // A cache hit does not return early: execution continues to the delegate or Picasso load
        // below. A cleared soft reference counts as a miss.
        SoftReference reference = (SoftReference) FlexboxImageLoader.cache.get(cacheKey);
        if (reference != null) {
            com.squareup.picasso.p picture = (com.squareup.picasso.p) reference.get();
            if (null != picture) {
                target.onResourceReady(picture, Picasso.LoadedFrom.MEMORY);
            }
        }

        ImageLoader delegate = loader.delegate;
        // Only ImageLoadListener delegates are called here, with tag as the business name and
        // useSnapshot as the ignoreNetworkPic flag; any other delegate type is bypassed for
        // Picasso.
        if (delegate instanceof ImageLoadListener) {
            HashMap extraInfo = options.getExtraInfo();
            ((ImageLoadListener) delegate).onImageLoad(tag, url, target, width, height, extraInfo, useSnapshot);
        } else {
            // 进入内部默认加载流程
            b0 requestCreator = Picasso.Z(context).K(cacheKey);
            // The business value, the controller's priority and then the target are passed in that
            // order to the request built from cacheKey.
            requestCreator.j0(loader.business);
            requestCreator.b0(controller.getLoadPriority());
            requestCreator.K(target);
        }
    }
}
