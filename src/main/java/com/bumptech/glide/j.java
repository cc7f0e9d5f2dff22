package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Glide's entry under the minified name its callers use, backed by the app's image loader
 * (Picasso): {@link #u(Context)} starts requests, {@link #c(int)} for a resource and
 * {@link #d(Object)} for a path or Uri, and {@link #f(ImageView)} clears what was loaded into a view.
 */
public final class j {
    private static final Map<ImageView, d.ViewTarget> TARGETS = new WeakHashMap<>();

    final Picasso picasso;

    private j(Picasso picasso) {
        this.picasso = picasso;
    }

    public static j u(Context context) {
        return new j(Picasso.Z(context));
    }

    /**
     * Cancels the view's load: a result that comes later is dropped, a playing GIF stops and the
     * view shows the request's placeholder again.
     */
    public static void f(ImageView view) {
        d.ViewTarget target;
        synchronized (TARGETS) {
            target = TARGETS.remove(view);
        }
        if (target == null) {
            return;
        }
        target.cleared = true;
        if (view.getDrawable() instanceof Animatable) {
            ((Animatable) view.getDrawable()).stop();
        }
        view.setImageDrawable(target.placeholder);
    }

    public d<Integer> c(int resourceId) {
        return new d<>(this, Integer.valueOf(resourceId));
    }

    public d<Object> d(Object model) {
        return new d<>(this, model);
    }

    static void track(ImageView view, d.ViewTarget target) {
        d.ViewTarget previous;
        synchronized (TARGETS) {
            previous = TARGETS.put(view, target);
        }
        if (previous != null) {
            previous.cleared = true;
        }
    }
}
