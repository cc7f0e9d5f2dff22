/*
 * warmUp reads ImageLoaderConfig's static loader field, which runs that class's static
 * initialization if it has not run yet.
 */
package com.sankuai.meituan.mtimageloader.utils;

import com.sankuai.meituan.mtimageloader.config.ImageLoaderConfig;

public final class PicassoCacheHelper {
    public static void warmUp() {
        final com.sankuai.waimai.picasso_loader.PicassoImageLoader loader = ImageLoaderConfig.imageLoader;
    }
}
