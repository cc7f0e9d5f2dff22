package com.sankuai.android.diagnostics.library.image;

/**
 * An image of the image check, loaded over HttpURLConnection.
 */
public final class UrlConnectionImageModel extends ImageModel {
    public UrlConnectionImageModel(String url) {
        super(url);
    }
}
