package com.sankuai.android.diagnostics.library.image;

/**
 * An image of the image check, loaded over HttpURLConnection.
 */
public final class UrlConnectionImageModel {
    public final String url;

    public UrlConnectionImageModel(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UrlConnectionImageModel && url.equals(((UrlConnectionImageModel) o).url);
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
