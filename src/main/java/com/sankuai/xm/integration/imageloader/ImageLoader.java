package com.sankuai.xm.integration.imageloader;

/**
 * Entry of the IM SDK's image loading: a request for one address, set up and then put into a view.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static ImageRequest load(String url) {
        return new ImageRequest(url);
    }
}
