package com.sankuai.android.diagnostics.library.image;

/**
 * An image of the image check, loaded over a plain OkHttp client, without the app's interceptors.
 */
public final class InterceptorImageModel extends ImageModel {
    public InterceptorImageModel(String url) {
        super(url);
    }
}
