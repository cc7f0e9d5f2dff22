/*
 * Extension of ImageLoader with default no-op hooks: onImageLoad drops the business name and
 * forwards all other arguments to onImageReady, so implementations override whichever hook they
 * need.
 */
package com.sankuai.litho;

import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;

import java.util.HashMap;

public interface ImageLoadListener extends ImageLoader {

    default void onImageLoad(String businessName, String url, ImageDownloadCallback listener,
                                  int widthHint, int heightHint, HashMap extraInfo,
                                  boolean ignoreNetworkPic) {
        // The businessName is not passed on, so overriding only onImageReady loses it.
        onImageReady(url, listener, widthHint, heightHint, extraInfo, ignoreNetworkPic);
    }

    default void onImageReady(String url, ImageDownloadCallback listener,
                                int widthHint, int heightHint, HashMap extraInfo,
                                boolean ignoreNetworkPic) {
    }

    default void onImageStart(String url, int widthHint, int heightHint, HashMap extraInfo) {
    }
}
