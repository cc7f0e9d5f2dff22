package com.sankuai.waimai.machpro.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.image.ImageDrawableHolder;

import java.util.Map;

/**
 * The host's image loader: the engine describes an image and its view, and the host loads it and
 * tells the listener.
 */
public abstract class ImageLoadAdapter {

    public abstract void loadImage(ImageDescriptor descriptor, ImageLoadListener listener);

    /**
     * Stretchable edges of a nine-patch image, in the image's own pixels.
     */
    public static class NinePatchInsets {
        public int top;
        public int left;
        public int bottom;
        public int right;
    }

    /**
     * One image to load: where it comes from, the view it goes into and how it is drawn.
     */
    public static class ImageDescriptor {
        public String url;
        public View view;
        public String placeholder;
        public String errorImage;
        public NinePatchInsets capInsets;
        public int blurRadius;
        public boolean hasBlurRadius;
        public boolean hasClipRect;
        public float[] roundRadii = new float[0];
        public int viewWidth;
        public int viewHeight;
        /** How the image fits its view, e.g. "aspectFit". */
        public String scaleType;
        /** Width and height to decode to, or null for the image's own size. */
        public int[] size;
        /** -1 keeps the loader's quality. */
        public int quality = -1;
        public int sourceType;
        /** The bundle whose page asks for the image, reported with the load. */
        public String bundleName;
        public String bundleVersion;
        public long firstBatchLastSetWebImageTime;
        /** More values reported with the load, or null. */
        public Map<String, Object> extras;
        /** The request tag, or null. */
        public String tag;
        /** Loader options handed on with the request as they are, or null for none. */
        public Map<String, Object> options;

        /**
         * The URL with the radii and the clip and blur flags appended, so one URL drawn two ways
         * is cached twice.
         */
        public String getCacheKey() {
            StringBuilder sb = new StringBuilder(TextUtils.isEmpty(url) ? "" : url);
            if (roundRadii != null) {
                for (float radius : roundRadii) {
                    sb.append(radius);
                }
            }
            sb.append(hasClipRect);
            sb.append(hasBlurRadius);
            return sb.toString();
        }
    }

    public interface ImageLoadListener {

        void onLoadSuccess(ImageDrawableHolder holder);

        void onLoadFailed(Exception e);

        void onPlaceHolderLoadComplete(ImageDrawableHolder holder);

        void onLoadErrorComplete(ImageDrawableHolder holder);

        /** The clip rectangle for the decoded bitmap, or null for none. */
        MachMap onLoadClipInfo(Bitmap bitmap);

        /** The blur radius for the decoded bitmap, 0 for none. */
        int onLoadBlurInfo(Bitmap bitmap);
    }
}
