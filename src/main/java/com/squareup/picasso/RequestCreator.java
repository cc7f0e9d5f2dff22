package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Picasso's RequestCreator, with the short names the callers use: the options of
 * one image request, and its delivery into an ImageView (D, into, F), a drawable target (K) or a
 * bitmap target (L, M). See {@link Picasso} for how images load.
 */
public class RequestCreator {
    private final Picasso picasso;
    private final Object source;
    private int placeholderId;
    private int errorId;
    private int targetWidth;
    private int targetHeight;
    private boolean centerInside;
    private boolean onlyScaleDown;
    private boolean fit;
    private boolean asBitmap;
    private boolean skipMemoryCache;
    private boolean noStore;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    private Picasso.Priority priority = Picasso.Priority.NORMAL;
    private String tag;
    private String extra;
    private e0 listener;
    private final List<i0> transformations = new ArrayList<>();

    RequestCreator(Picasso picasso, Object source) {
        this.picasso = picasso;
        this.source = source;
    }

    /** Placeholder resource while loading. */
    public RequestCreator X(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /** Resource shown when the load fails. */
    public RequestCreator r(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /** Size of the result in px; 0 for one side keeps the aspect ratio. */
    public RequestCreator V(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    public RequestCreator a0(int width, int height) {
        return V(width, height);
    }

    public RequestCreator e0(int width, int height) {
        return V(width, height);
    }

    /** Scales inside the size instead of filling it. */
    public RequestCreator k() {
        centerInside = true;
        return this;
    }

    /** Scales only down, never up. */
    public RequestCreator U() {
        onlyScaleDown = true;
        return this;
    }

    /** Sizes the image to the ImageView it goes into. */
    public RequestCreator v() {
        fit = true;
        return this;
    }

    /** Loads a still bitmap. */
    public RequestCreator g() {
        asBitmap = true;
        return this;
    }

    public RequestCreator i0(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public RequestCreator P(MemoryPolicy policy) {
        if (policy == MemoryPolicy.NO_CACHE) {
            skipMemoryCache = true;
        } else if (policy == MemoryPolicy.NO_STORE) {
            noStore = true;
        }
        return this;
    }

    public RequestCreator o(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public RequestCreator b0(Picasso.Priority priority) {
        this.priority = priority;
        return this;
    }

    /** The business that asked for the image, for reports. */
    public RequestCreator j0(String business) {
        tag = business;
        return this;
    }

    /** Extra report data of the request. */
    public RequestCreator t(String data) {
        extra = data;
        return this;
    }

    public RequestCreator N(e0 requestListener) {
        listener = requestListener;
        return this;
    }

    public RequestCreator k0(i0 transformation) {
        transformations.add(transformation);
        return this;
    }

    public RequestCreator l0(i0[] list) {
        transformations.clear();
        if (list != null) {
            for (i0 item : list) {
                transformations.add(item);
            }
        }
        return this;
    }

    public void into(ImageView view) {
        D(view);
    }

    public void D(ImageView view) {
        F(view, null);
    }

    public void F(final ImageView view, final c callback) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        if (fit && view.getWidth() > 0 && view.getHeight() > 0) {
            targetWidth = view.getWidth();
            targetHeight = view.getHeight();
        }
        start(view, new Delivery() {
            @Override
            public void ready(Bitmap bitmap, Picasso.LoadedFrom from) {
                view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void failed(Exception e, Drawable error) {
                if (error != null) {
                    view.setImageDrawable(error);
                }
                if (callback != null) {
                    callback.a();
                }
            }
        });
    }

    public void K(final r target) {
        target.onLoadStarted(drawable(placeholderId));
        start(target, new Delivery() {
            @Override
            public void ready(Bitmap bitmap, Picasso.LoadedFrom from) {
                target.onResourceReady(new o(bitmap), from);
            }

            @Override
            public void failed(Exception e, Drawable error) {
                target.onLoadFailed(e, error);
            }
        });
    }

    public void L(final Target target) {
        target.onPrepareLoad(drawable(placeholderId));
        start(target, new Delivery() {
            @Override
            public void ready(Bitmap bitmap, Picasso.LoadedFrom from) {
                target.onBitmapLoaded(bitmap, from);
            }

            @Override
            public void failed(Exception e, Drawable error) {
                target.onBitmapFailed(error);
            }
        });
    }

    public void M(Target target, int width, int height) {
        V(width, height);
        L(target);
    }

    private Drawable drawable(int resourceId) {
        return resourceId == 0 ? null : picasso.context.getResources().getDrawable(resourceId, null);
    }

    private String key() {
        StringBuilder key = new StringBuilder(String.valueOf(source));
        key.append('|').append(targetWidth).append('x').append(targetHeight);
        key.append(centerInside ? "|inside" : "").append(onlyScaleDown ? "|down" : "");
        for (i0 t : transformations) {
            key.append('|').append(t.key());
        }
        return key.toString();
    }

    private interface Delivery {
        void ready(Bitmap bitmap, Picasso.LoadedFrom from);

        void failed(Exception e, Drawable error);
    }

    private void start(final Object target, final Delivery delivery) {
        picasso.targets.put(target, this);
        final String key = key();
        final long startTime = System.currentTimeMillis();
        Bitmap cached = skipMemoryCache ? null : picasso.memoryCache.get(key);
        if (cached != null) {
            deliver(target, delivery, cached, Picasso.LoadedFrom.MEMORY, null, key, startTime);
            return;
        }
        picasso.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                Exception error = null;
                try {
                    result = load();
                    if (!noStore) {
                        picasso.memoryCache.put(key, result);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap bitmap = result;
                final Exception failure = error;
                picasso.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(target, delivery, bitmap, Picasso.LoadedFrom.NETWORK, failure, key, startTime);
                    }
                });
            }
        });
    }

    private void deliver(Object target, Delivery delivery, Bitmap bitmap, Picasso.LoadedFrom from,
            Exception error, String key, long startTime) {
        if (picasso.targets.get(target) != this) {
            return;
        }
        picasso.targets.remove(target);
        picasso.report(key, from, System.currentTimeMillis() - startTime, bitmap != null);
        if (bitmap != null) {
            if (listener != null) {
                listener.a(source, target, from == Picasso.LoadedFrom.MEMORY, true);
            }
            delivery.ready(bitmap, from);
        } else {
            if (listener != null && listener.b(source, true, error)) {
                return;
            }
            delivery.failed(error, drawable(errorId));
        }
    }

    private Bitmap load() throws Exception {
        Bitmap bitmap = picasso.decode(source, targetWidth, targetHeight);
        bitmap = scale(bitmap);
        for (i0 t : transformations) {
            if (t instanceof b) {
                ((b) t).outWidth = targetWidth > 0 ? targetWidth : bitmap.getWidth();
                ((b) t).outHeight = targetHeight > 0 ? targetHeight : bitmap.getHeight();
            }
            Bitmap next = t.transform(bitmap);
            if (next == null) {
                throw new IllegalStateException("transformation " + t.key() + " returned null");
            }
            bitmap = next;
        }
        return bitmap;
    }

    /** Scales to the asked size: fills it, or fits inside it with k(); 0 keeps the aspect. */
    private Bitmap scale(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (targetWidth <= 0 && targetHeight <= 0 || w == 0 || h == 0) {
            return bitmap;
        }
        float sx = targetWidth > 0 ? targetWidth / (float) w : targetHeight / (float) h;
        float sy = targetHeight > 0 ? targetHeight / (float) h : sx;
        float scale = centerInside || targetWidth <= 0 || targetHeight <= 0 ? Math.min(sx, sy) : Math.max(sx, sy);
        if (onlyScaleDown && scale > 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }
}
