package com.sankuai.waimai.picasso_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sankuai.meituan.mtimageloader.config.ImageLoaderConfig;
import com.sankuai.meituan.mtimageloader.config.ImageRequestConfig;
import com.sankuai.meituan.mtimageloader.listener.ImageListener;
import com.sankuai.meituan.mtimageloader.utils.BitmapTransformation;
import com.sankuai.meituan.mtimageloader.utils.ResourceCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;
import com.squareup.picasso.c;
import com.squareup.picasso.i0;
import com.squareup.picasso.o;
import com.squareup.picasso.p;
import com.squareup.picasso.r;

import java.io.File;

/**
 * Runs the requests of ImageRequestConfig on Picasso: into a view or a callback, telling the
 * request's status listener (of a failure only when there is no callback) and, on failure, the
 * load callback.
 */
public class PicassoImageLoader implements ImageListener {
    private final PicassoLoadCallback loadCallback;

    public PicassoImageLoader(PicassoLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void load(final ImageRequestConfig request) {
        Context context = request.getContext() != null ? request.getContext() : ImageLoaderConfig.getContext();
        final String source = request.getUrl() != null ? request.getUrl() : request.getPath();
        b0 creator = request.getUrl() != null ? Picasso.with(context).K(request.getUrl())
                : Picasso.with(context).I(request.getPath() == null ? null : new File(request.getPath()));
        if (request.getResizeWidth() > 0 || request.getResizeHeight() > 0) {
            creator.e0(Math.max(request.getResizeWidth(), 0), Math.max(request.getResizeHeight(), 0));
        }
        BitmapTransformation[] transformations = request.getTransformations();
        if (transformations != null) {
            String[] keys = request.getTransformationKeys();
            for (int i = 0; i < transformations.length; i++) {
                creator.k0(new KeyedTransformation(transformations[i], keys != null && i < keys.length ? keys[i] : null));
            }
        }
        final ImageRequestConfig.ImageLoadCallback statusListener = request.getStatusListener();
        if (request.getTarget() != null) {
            creator.F(request.getTarget(), new c() {
                @Override
                public void onSuccess() {
                    if (statusListener != null) {
                        statusListener.onSuccess();
                    }
                }

                @Override
                public void a() {
                    onFailed(source, null, statusListener);
                }
            });
            return;
        }
        final ResourceCallback<Drawable> callback = request.getCallback();
        creator.K(new r() {
            @Override
            public void onResourceReady(p resource, Picasso.LoadedFrom from) {
                super.onResourceReady(resource, from);
                if (callback != null) {
                    // A still image goes to the callback as a BitmapDrawable, the form its readers
                    // take the bitmap from (share, weather particles); an animation as it is.
                    callback.onResourceReady(resource instanceof o
                            ? new BitmapDrawable(context.getResources(), ((o) resource).c()) : resource);
                }
                if (statusListener != null) {
                    statusListener.onSuccess();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // The failure is told once: to the callback, or to the status listener when
                // there is none (the share's image load answers the page from both).
                if (callback != null) {
                    callback.onFailed();
                }
                onFailed(source, e, callback != null ? null : statusListener);
            }
        });
    }

    private void onFailed(String source, Throwable cause, ImageRequestConfig.ImageLoadCallback statusListener) {
        if (statusListener != null) {
            statusListener.onFail();
        }
        if (loadCallback != null) {
            loadCallback.onFail(source, 0, cause);
        }
    }

    /**
     * Drops the images Picasso keeps in memory and deletes those in its disk cache.
     */
    public void clearCache() {
        Context context = ImageLoaderConfig.getContext();
        if (context == null) {
            return;
        }
        Picasso.with(context).clearMemoryCache();
        File[] files = new File(context.getCacheDir(), "picasso-cache").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static final class KeyedTransformation implements i0 {
        private final BitmapTransformation transformation;
        private final String key;

        KeyedTransformation(BitmapTransformation transformation, String key) {
            this.transformation = transformation;
            this.key = key != null ? key : transformation.getClass().getName();
        }

        @Override
        public Bitmap transform(Bitmap source) {
            return transformation.transform(source);
        }

        @Override
        public String key() {
            return key;
        }
    }
}
