package com.sankuai.android.diagnostics.library.image;

/**
 * An image of the image check, loaded over a plain OkHttp client, without the app's interceptors.
 */
public final class InterceptorImageModel {
    public final String url;

    public InterceptorImageModel(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InterceptorImageModel && url.equals(((InterceptorImageModel) o).url);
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
