package com.squareup.picasso;

/**
 * Stands in for the image library's GIF target: a ready animated drawable goes to e().
 */
public abstract class t extends r {
    public abstract void e(s gifDrawable);

    @Override
    public void onResourceReady(p resource, Picasso.LoadedFrom from) {
        if (resource instanceof s) {
            e((s) resource);
        }
    }
}
