package com.sankuai.android.diagnostics.library.image;

/**
 * An image of the image check, loaded over OkHttp with the app's DNS lookups (HttpDNS) left out.
 */
public final class HttpDnsImageModel extends ImageModel {
    public HttpDnsImageModel(String url) {
        super(url);
    }
}
