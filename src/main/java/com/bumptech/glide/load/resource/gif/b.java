package com.bumptech.glide.load.resource.gif;

import android.graphics.Movie;

import com.squareup.picasso.s;

/**
 * The animated GIF drawable under the Glide name that the app's GIF targets cast to: the image
 * loader's animated drawable ({@link s}), which plays between start() and stop().
 */
public class b extends s {

    public b(Movie movie, int byteCount) {
        super(movie, byteCount);
    }
}
