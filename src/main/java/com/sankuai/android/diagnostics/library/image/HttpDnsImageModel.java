package com.sankuai.android.diagnostics.library.image;

/**
 * An image of the image check, loaded over OkHttp with the app's DNS lookups (HttpDNS) left out.
 */
public final class HttpDnsImageModel {
    public final String url;

    public HttpDnsImageModel(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HttpDnsImageModel && url.equals(((HttpDnsImageModel) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
