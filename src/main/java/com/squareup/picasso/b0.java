package com.squareup.picasso;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One image request being built: where the image comes from, how it is sized and cached, and
 * where it goes. The setters return the request, so calls can be chained; one of the into-calls
 * (D, F, K, I, L, M) starts it.
 */
public class b0 {
    final Picasso picasso;
    final Uri uri;
    final int resourceId;
    /** A model loaded through the factory registered for its type (Picasso.N), or null. */
    final Object loaderModel;
    final ImageLoaderFactory loader;

    int placeholderResId;
    int errorResId;
    int targetWidth;
    int targetHeight;
    boolean fit;
    boolean centerCrop;
    boolean centerInside;
    boolean onlyScaleDown;
    /** The size is one to decode at (V): the image is sampled down to it and keeps its aspect. */
    boolean decodeSize;
    boolean noFade;
    boolean skipMemoryCache;
    MemoryPolicy memoryPolicy;
    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.SOURCE;
    Picasso.Priority priority = Picasso.Priority.NORMAL;
    String tag;
    String extra;
    e0 listener;
    final List<i0> transformations = new ArrayList<>();

    b0(Picasso picasso, Uri uri, int resourceId) {
        this(picasso, uri, resourceId, null, null);
    }

    b0(Picasso picasso, Uri uri, int resourceId, Object loaderModel, ImageLoaderFactory loader) {
        this.picasso = picasso;
        this.uri = uri;
        this.resourceId = resourceId;
        this.loaderModel = loaderModel;
        this.loader = loader;
    }

    /**
     * Shown while the image loads.
     */
    public b0 X(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    /**
     * Shown when the image cannot be loaded.
     */
    public b0 r(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    /**
     * Decodes at this size.
     */
    public b0 V(int width, int height) {
        e0(width, height);
        decodeSize = true;
        return this;
    }

    /**
     * Preloads the image at this size into the caches: the app's preload (flash's
     * PreloadImageTask) ends its request with this call, as its twins end theirs with a target.
     */
    public b0 a0(int width, int height) {
        e0(width, height);
        K(new r() {
        });
        return this;
    }

    /**
     * Scales the image to this size; a 0 side follows the image's aspect ratio.
     */
    public b0 e0(int width, int height) {
        if (width < 0 || height < 0 || (width == 0 && height == 0)) {
            throw new IllegalArgumentException("bad size " + width + "x" + height);
        }
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    /**
     * Sizes the image to the ImageView it is loaded into, once that view is measured.
     */
    public b0 u() {
        fit = true;
        return this;
    }

    /**
     * Scales to fill the size and crops what overflows.
     */
    public b0 j() {
        centerCrop = true;
        centerInside = false;
        return this;
    }

    /**
     * Scales to fit inside the size, keeping the aspect ratio.
     */
    public b0 k() {
        centerInside = true;
        centerCrop = false;
        return this;
    }

    /**
     * Never enlarges the image when scaling it to the size.
     */
    public b0 U() {
        onlyScaleDown = true;
        return this;
    }

    /**
     * Shows the image at once, without fading it in.
     */
    public b0 g() {
        noFade = true;
        return this;
    }

    /**
     * true keeps the request away from the memory cache.
     */
    public b0 i0(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public b0 P(MemoryPolicy policy) {
        memoryPolicy = policy;
        return this;
    }

    public b0 o(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public b0 b0(Picasso.Priority priority) {
        this.priority = priority;
        return this;
    }

    /**
     * The business the request is made for, as reports name it.
     */
    public b0 j0(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Extra information the reports carry.
     */
    public b0 t(String extra) {
        this.extra = extra;
        return this;
    }

    public b0 k0(i0 transformation) {
        transformations.add(transformation);
        return this;
    }

    public b0 l0(i0... list) {
        for (i0 transformation : list) {
            transformations.add(transformation);
        }
        return this;
    }

    public b0 N(e0 listener) {
        this.listener = listener;
        return this;
    }

    public void D(ImageView view) {
        F(view, null);
    }

    public void F(final ImageView view, final c callback) {
        if (fit && (targetWidth == 0 && targetHeight == 0)) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                Drawable placeholder = picasso.placeholder(this);
                if (placeholder != null) {
                    view.setImageDrawable(placeholder);
                }
                final ViewTreeObserver observer = view.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (view.getWidth() == 0 || view.getHeight() == 0) {
                            return true;
                        }
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        targetWidth = view.getWidth();
                        targetHeight = view.getHeight();
                        picasso.submit(new Action.ViewAction(b0.this, view, callback));
                        return true;
                    }
                });
                return;
            }
            targetWidth = view.getWidth();
            targetHeight = view.getHeight();
        }
        picasso.submit(new Action.ViewAction(this, view, callback));
    }

    public void K(r target) {
        picasso.submit(new Action.DrawableTargetAction(this, target));
    }

    /**
     * Loads into a target of animations.
     */
    public void I(t target) {
        K(target);
    }

    public void L(h0 target) {
        picasso.submit(new Action.BitmapTargetAction(this, target));
    }

    public void M(h0 target, int width, int height) {
        targetWidth = width;
        targetHeight = height;
        L(target);
    }

    final Object model() {
        if (loader != null) {
            return loaderModel;
        }
        return uri != null ? uri.toString() : Integer.valueOf(resourceId);
    }

    final String key() {
        StringBuilder builder = new StringBuilder();
        if (loader != null) {
            // the same URL loaded another way is another image
            builder.append(loaderModel.getClass().getName()).append(':');
        }
        builder.append(uri != null ? uri.toString() : "res:" + resourceId);
        builder.append('|').append(targetWidth).append('x').append(targetHeight);
        if (centerCrop) {
            builder.append("|crop");
        }
        if (centerInside) {
            builder.append("|inside");
        }
        if (onlyScaleDown) {
            builder.append("|down");
        }
        if (decodeSize) {
            builder.append("|decode");
        }
        for (i0 transformation : transformations) {
            builder.append('|').append(transformation.key());
        }
        return builder.toString();
    }

    final boolean readsMemory() {
        return !skipMemoryCache && memoryPolicy != MemoryPolicy.NO_CACHE;
    }

    final boolean writesMemory() {
        return !skipMemoryCache && memoryPolicy != MemoryPolicy.NO_STORE;
    }
}
