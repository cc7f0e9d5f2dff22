package com.squareup.picasso;

/**
 * A target for animated images: an animation is handed to {@link #e(s)}; a still image is kept as
 * any target keeps it.
 */
public abstract class t extends r {
    public abstract void e(s animation);

    @Override
    public void onResourceReady(p resource, Picasso.LoadedFrom from) {
        super.onResourceReady(resource, from);
        if (resource instanceof s) {
            e((s) resource);
        }
    }
}
