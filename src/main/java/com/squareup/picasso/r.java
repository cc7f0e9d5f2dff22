package com.squareup.picasso;

import android.graphics.drawable.Drawable;

/**
 * Receives a request's result as a drawable ({@link p}). Subclasses override the steps they
 * follow; the base keeps the last result until it is cleared.
 */
public abstract class r {
    private p resource;
    private Exception error;

    public void onLoadStarted(Drawable placeholder) {
        error = null;
    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        error = e;
        resource = null;
    }

    public void onResourceReady(p resource, Picasso.LoadedFrom from) {
        this.resource = resource;
        error = null;
    }

    public void onLoadCleared(Drawable placeholder) {
        resource = null;
    }

    public final p getResource() {
        return resource;
    }

    public final Exception getError() {
        return error;
    }
}
