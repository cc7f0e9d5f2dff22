/*
 * Static entry points for image loading: request builders, the loader held by ImageLoaderConfig
 * (returned as an ImageListener), clearing its cache, and initializing the configuration.
 */
package com.sankuai.meituan.mtimageloader.loader;

import android.content.Context;

import com.sankuai.meituan.mtimageloader.config.ImageLoaderConfig;
import com.sankuai.meituan.mtimageloader.config.ImageRequestConfig;
import com.sankuai.meituan.mtimageloader.listener.ImageListener;
import com.sankuai.waimai.picasso_loader.PicassoImageLoader;

public final class ImageLoaderFacade {
    public static ImageRequestConfig.ImageRequestBuilder newRequestBuilder() {
        return new ImageRequestConfig.ImageRequestBuilder();
    }

    public static ImageListener getListener() {
        return ImageLoaderConfig.getImageLoader();
    }

    /**
     * The cast requires the configured loader to be a PicassoImageLoader; any other implementation
     * makes this throw ClassCastException.
     */
    public static void clearCache() { ((PicassoImageLoader) ImageLoaderConfig.getImageLoader()).clearCache(); }

    public static void init(Context context) {
        ImageLoaderConfig.init(context);
    }
}
