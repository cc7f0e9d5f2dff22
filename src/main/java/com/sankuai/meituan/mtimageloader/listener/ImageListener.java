package com.sankuai.meituan.mtimageloader.listener;

import com.sankuai.meituan.mtimageloader.config.ImageRequestConfig;

/**
 * The image loader behind ImageLoaderFacade: runs the requests the builders make.
 */
public interface ImageListener {
    void load(ImageRequestConfig request);
}
