package com.squareup.picasso;

import android.graphics.drawable.Drawable;

/**
 * Stands in for the image library's drawable target: told when a load starts, is ready, fails or
 * is cleared. Each step does nothing unless overridden.
 */
public class r {
    public void onLoadStarted(Drawable placeholder) {
    }

    public void onResourceReady(p resource, Picasso.LoadedFrom from) {
    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }
}
