package com.sankuai.android.diagnostics.library.image;

/**
 * An image of the image check, by its URL. Each subclass is the model type under which Picasso
 * loads it in one way, so two models are equal only when they are of the same type and URL.
 */
public abstract class ImageModel {
    public final String url;

    protected ImageModel(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && url.equals(((ImageModel) o).url);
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
