package com.squareup.picasso;

/**
 * Stands in for Picasso's Callback of into(ImageView, Callback): onSuccess, and a() on error.
 */
public interface c {
    void onSuccess();

    void a();
}
