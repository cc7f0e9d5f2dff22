package com.sankuai.meituan.mtimageloader.config;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sankuai.meituan.mtimageloader.loader.ImageLoaderFacade;
import com.sankuai.meituan.mtimageloader.utils.BitmapTransformation;
import com.sankuai.meituan.mtimageloader.utils.ResourceCallback;

import java.util.Map;

/**
 * One image request: the source (a url, or a local path), its shaping (size, quality, webp,
 * transformations) and where the result goes (a view or a callback, plus a status listener). It is
 * made by ImageRequestBuilder and run by the loader ImageLoaderFacade gives.
 */
public final class ImageRequestConfig {
    private final Context context;
    private final String url;
    private final String path;
    private final int quality;
    private final boolean convertToWebp;
    private final int resizeWidth;
    private final int resizeHeight;
    private final int viewWidth;
    private final int viewHeight;
    private final BitmapTransformation[] transformations;
    private final String[] transformationKeys;
    private final ImageView target;
    private final ResourceCallback<Drawable> callback;
    private final ImageLoadCallback statusListener;
    private final Map<String, Object> options;

    ImageRequestConfig(ImageRequestBuilder builder, ImageView target, ResourceCallback<Drawable> callback) {
        this.context = builder.context;
        this.url = builder.url;
        this.path = builder.path;
        this.quality = builder.quality;
        this.convertToWebp = builder.convertToWebp;
        this.resizeWidth = builder.resizeWidth;
        this.resizeHeight = builder.resizeHeight;
        this.viewWidth = builder.viewWidth;
        this.viewHeight = builder.viewHeight;
        this.transformations = builder.transformations;
        this.transformationKeys = builder.transformationKeys;
        this.statusListener = builder.statusListener;
        this.options = builder.options;
        this.target = target;
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    /** The remote url, or null when the image comes from a local path. */
    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    /** 0 to 100, or -1 when the request leaves the quality to the loader. */
    public int getQuality() {
        return quality;
    }

    public int getResizeWidth() {
        return resizeWidth;
    }

    public int getResizeHeight() {
        return resizeHeight;
    }

    public BitmapTransformation[] getTransformations() {
        return transformations;
    }

    public String[] getTransformationKeys() {
        return transformationKeys;
    }

    public ImageView getTarget() {
        return target;
    }

    public ResourceCallback<Drawable> getCallback() {
        return callback;
    }

    public ImageLoadCallback getStatusListener() {
        return statusListener;
    }

    /** The options the caller handed on for the loader, or null. */
    public Map<String, Object> getOptions() {
        return options;
    }

    /**
     * Told whether the image loaded, whatever the request delivers it to.
     */
    public interface ImageLoadCallback {
        void onSuccess();

        void onFail();
    }

    public static final class ImageRequestBuilder {
        Context context;
        String url;
        String path;
        int quality = -1;
        boolean convertToWebp;
        int resizeWidth;
        int resizeHeight;
        int viewWidth;
        int viewHeight;
        BitmapTransformation[] transformations;
        String[] transformationKeys;
        ImageLoadCallback statusListener;
        Map<String, Object> options;

        public ImageRequestBuilder context(Context context) {
            this.context = context;
            return this;
        }

        /** Loads from a remote url; a later loadPath replaces it. */
        public ImageRequestBuilder loadUrl(String url) {
            this.url = url;
            this.path = null;
            return this;
        }

        /** Loads from a local file or asset path; a later loadUrl replaces it. */
        public ImageRequestBuilder loadPath(String path) {
            this.path = path;
            this.url = null;
            return this;
        }

        public ImageRequestBuilder quality(int quality) {
            this.quality = quality;
            return this;
        }

        public ImageRequestBuilder convertToWebp(boolean convertToWebp) {
            this.convertToWebp = convertToWebp;
            return this;
        }

        public ImageRequestBuilder resize(int width, int height) {
            this.resizeWidth = width;
            this.resizeHeight = height;
            return this;
        }

        public ImageRequestBuilder viewSize(int width, int height) {
            this.viewWidth = width;
            this.viewHeight = height;
            return this;
        }

        /** The transformations in the order they run, each with its cache key. */
        public ImageRequestBuilder transform(BitmapTransformation[] transformations, String[] keys) {
            this.transformations = transformations;
            this.transformationKeys = keys;
            return this;
        }

        public ImageRequestBuilder statusListener(ImageLoadCallback statusListener) {
            this.statusListener = statusListener;
            return this;
        }

        public ImageRequestBuilder options(Map<String, Object> options) {
            this.options = options;
            return this;
        }

        /** Loads the image into the view. */
        public void into(ImageView view) {
            ImageLoaderFacade.getListener().load(new ImageRequestConfig(this, view, null));
        }

        /** Loads the image as a drawable and hands it to the callback. */
        public void into(ResourceCallback<Drawable> callback) {
            ImageLoaderFacade.getListener().load(new ImageRequestConfig(this, null, callback));
        }
    }
}
