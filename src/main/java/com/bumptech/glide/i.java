package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.c;

/**
 * Glide's GIF request under the minified name its callers use: the model's request loaded as an
 * animation, which plays once it is in the view. {@link #G()} shows it without fading it in,
 * {@link #K(c)} sets the listener and {@link #o(ImageView)} starts it.
 */
public class i<T> {
    final d<T> request;

    i(d<T> request) {
        this.request = request;
    }

    public i<T> G() {
        request.G();
        return this;
    }

    public i<T> K(c listener) {
        request.L(listener);
        return this;
    }

    public void o(ImageView view) {
        request.o(view);
    }
}
