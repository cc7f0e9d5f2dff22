package com.bumptech.glide;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.c;
import com.bumptech.glide.request.target.l;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;
import com.squareup.picasso.p;
import com.squareup.picasso.r;

/**
 * Glide's request for one model under the minified name its callers use, loaded by the app's
 * image loader: {@link #G()} shows the image without fading it in, {@link #K(Drawable)} and
 * {@link #m(Drawable)} set the placeholder and error drawables, {@link #L(c)} the listener, and
 * {@link #o(ImageView)} starts it. {@link #R()} loads the model as an animated GIF: as Glide's
 * asGif, any other image fails the load.
 */
public class d<T> {
    final j manager;
    final T model;
    boolean dontAnimate;
    boolean asGif;
    Drawable placeholder;
    Drawable errorDrawable;
    c listener;

    d(j manager, T model) {
        this.manager = manager;
        this.model = model;
    }

    public i<T> R() {
        asGif = true;
        return new i<>(this);
    }

    public d<T> G() {
        dontAnimate = true;
        return this;
    }

    public d<T> K(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public d<T> m(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
        return this;
    }

    public d<T> L(c listener) {
        this.listener = listener;
        return this;
    }

    public void o(ImageView view) {
        ViewTarget target = new ViewTarget(view, this);
        j.track(view, target);
        view.setImageDrawable(placeholder);
        b0 request = manager.picasso.J(model);
        if (dontAnimate) {
            request.g();
        }
        request.K(target);
    }

    /** Where a request's result goes: the view, unless the listener takes it or it was cleared. */
    static final class ViewTarget extends r implements l {
        final ImageView view;
        final d<?> request;
        final Drawable placeholder;
        volatile boolean cleared;

        ViewTarget(ImageView view, d<?> request) {
            this.view = view;
            this.request = request;
            this.placeholder = request.placeholder;
        }

        @Override
        public void onResourceReady(p resource, Picasso.LoadedFrom from) {
            if (request.asGif && !(resource instanceof com.bumptech.glide.load.resource.gif.b)) {
                onLoadFailed(new java.io.IOException("not a GIF: " + request.model), null);
                return;
            }
            super.onResourceReady(resource, from);
            if (cleared) {
                return;
            }
            if (request.listener != null && request.listener.b(resource, request.model, this,
                    from == Picasso.LoadedFrom.MEMORY, true)) {
                return;
            }
            view.setImageDrawable(resource);
            if (resource instanceof Animatable) {
                ((Animatable) resource).start();
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            if (cleared) {
                return;
            }
            if (request.listener != null && request.listener.a(e, request.model, this, true)) {
                return;
            }
            view.setImageDrawable(request.errorDrawable != null ? request.errorDrawable : errorDrawable);
        }
    }
}
