/*
 * Collects image-loading options in ConfigBuilder and freezes them into an immutable
 * SailorImageConfig. A caller sets a network URL or a local file, CDN resize and quality options,
 * cache flags and transformations, then calls build(View). That call resolves the final url: the
 * network URL is rewritten by CdnResizeUtil, and the file path is used only when no URL is set.
 * The builder is then passed to the SailorImageConfig constructor, which copies every resolved
 * field, so build(View) must run first.
 */
package com.sankuai.sailor.baseadapter.mach.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.compose.animation.d;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.meituan.mtimageloader.config.ImageLoaderConfig;
import com.sankuai.meituan.mtimageloader.utils.CdnResizeUtil;
import com.squareup.picasso.b;

public class SailorImageConfig {

    /**
     * Held as Object so getActivity and getContext can each narrow it to the type they need.
     */
    private final Object context;
    private final String originalUrl;
    /**
     * The address actually loaded, as resolved by ConfigBuilder.build, whereas originalUrl keeps
     * the caller's unmodified URL.
     */
    private final String url;
    private final boolean diskCache;
    private final boolean memoryCache;
    private final b[] transformations;
    private final String[] transformationKeys;
    private final String[] placeholderTransformationKeys;
    private final String[] errorTransformationKeys;
    private final int overrideWidth;
    private final int overrideHeight;

    /**
     * Arrays are stored by reference, not cloned. If build(View) was never called on the builder,
     * url stays null.
     */
    public SailorImageConfig(ConfigBuilder configBuilder) {
        context = configBuilder.context;
        url = configBuilder.url;
        originalUrl = configBuilder.originalUrl;
        diskCache = configBuilder.diskCache;
        memoryCache = configBuilder.memoryCache;
        transformations = configBuilder.transformations;
        transformationKeys = configBuilder.transformationKeys;
        placeholderTransformationKeys = configBuilder.placeholderTransformationKeys;
        errorTransformationKeys = configBuilder.errorTransformationKeys;
        overrideWidth = configBuilder.overrideWidth;
        overrideHeight = configBuilder.overrideHeight;
    }

    public Activity getActivity() {
        // Yields null for any non-Activity context, such as an application context.
        if (context instanceof Activity) {
            return (Activity) this.context;
        }

        return null;
    }

    public Context getContext() {
        // The builder only accepts a Context, so this check fails only when the context was null;
        // in that case SecurityHelper.getContext() supplies one.
        if (context instanceof Context) {
            return (Context) this.context;
        }

        return SecurityHelper.getContext();
    }

    public boolean getDiskCache() {
        return this.diskCache;
    }

    public String[] getErrorTransformationKeys() {
        return errorTransformationKeys;
    }

    public boolean getMemoryCache() {
        return this.memoryCache;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public String[] getPlaceholderTransformationKeys() {
        return placeholderTransformationKeys;
    }

    public String[] getTransformationKeys() {
        return transformationKeys;
    }

    public b[] getTransformations() {
        return this.transformations;
    }

    public String getUrl() {
        return url;
    }

    public static class ConfigBuilder {

        private final Object context;
        private String originalUrl;
        private String filePath;
        private String url;
        private boolean diskCache = true;
        private boolean memoryCache = true;
        private b[] transformations;
        private String[] transformationKeys;
        private String[] placeholderTransformationKeys;
        private String[] errorTransformationKeys;
        /**
         * The starting mode comes from ImageLoaderConfig.getMaxRetryCount(); cdnResize,
         * cdnResizeByWidth and cdnResizeByHeight replace it with 4, 2 or 3.
         */
        private int cdnResizeMode = ImageLoaderConfig.getMaxRetryCount();
        /**
         * A target of zero means that dimension was not set.
         */
        private int cdnTargetWidth = 0;
        private int cdnTargetHeight = 0;
        private int cdnQuality = 100;
        private boolean convertToWebp = ImageLoaderConfig.isEnabled();
        private int overrideWidth = 0;
        private int overrideHeight = 0;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder build(View imageView) {
            // TextUtils.isEmpty treats null and "" alike. If both url() and file() were called,
            // the CDN URL wins and the file path is ignored.
            if (!TextUtils.isEmpty(originalUrl)){
                // The view is forwarded so resizeUrl can take it into account together with the
                // mode, targets, quality and webp flag.
                url = CdnResizeUtil.resizeUrl(originalUrl, cdnResizeMode, cdnTargetWidth, cdnTargetHeight, cdnQuality,
                        imageView, convertToWebp);
            } else {
                url = filePath;
            }

            // Returns the builder, not a config; pass it to the SailorImageConfig constructor.
            return this;
        }

        public ConfigBuilder cdnQuality(int cdnQuality) {
            this.cdnQuality = cdnQuality;
            return this;
        }

        public ConfigBuilder cdnResize(int width, int height){
            // mode 4: resize by both width and height
            cdnResizeMode = 4;
            // Traces: (0,0) keeps mode 4 and any earlier targets; (0,300) switches to mode 3 with
            // height 300; (200,0) switches to mode 2 with width 200; (200,300) keeps mode 4 and
            // sets both.
            if (width == 0 && height == 0) {
                return this;
            }

            if (width == 0) {
                return cdnResizeByHeight(height);
            }

            if (height == 0) {
                return cdnResizeByWidth(width);
            }

            cdnTargetWidth = width;
            cdnTargetHeight = height;

            return this;
        }

        @CheckResult
        @NonNull
        public ConfigBuilder cdnResizeByHeight(int height){
            // mode 3: resize by height
            cdnResizeMode = 3;
            cdnTargetHeight = height;
            return this;
        }

        @CheckResult
        @NonNull
        public ConfigBuilder cdnResizeByWidth(int width){
            // mode 2: resize by width
            cdnResizeMode = 2;
            cdnTargetWidth = width;
            return this;
        }

        @CheckResult
        @NonNull
        public ConfigBuilder diskCache(boolean diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        @CheckResult
        @NonNull
        public ConfigBuilder file(String file){
            // filePath changes only when d.c(file) is true; otherwise any earlier path is kept.
            if (d.c(file)) {
                filePath = file;
            }

            return this;
        }

        @CheckResult
        @NonNull
        public ConfigBuilder memoryCache(boolean memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        @CheckResult
        @NonNull
        public ConfigBuilder overrideSize(int width, int height) {
            // Both default to zero and are copied to the config unchanged.
            overrideWidth = width;
            overrideHeight = height;
            return this;
        }

        public ConfigBuilder transform(b[] transformations, String[] transformationKeys, String[] placeholderTransformationKeys, String[] errorTransformationKeys){
            // A null array counts as length zero.
            int tansformations_length = transformations == null ? 0 : transformations.length;
            int transformationKeys_length = transformationKeys == null ? 0 : transformationKeys.length;

            // Example: two transformations with one key fails here.
            if (transformationKeys_length != tansformations_length) {
                throw new IllegalArgumentException("transformations 和 transformationKeys 的数组长度需一致");
            }

            // Passing null for both arrays gets past the length check but fails here.
            if (transformationKeys_length == 0) {
                throw new IllegalArgumentException("不得传入长度为0的数组");
            }

            this.transformations = transformations;
            this.transformationKeys = transformationKeys;
            // Placeholder and error keys are not validated and may be null.
            this.placeholderTransformationKeys = placeholderTransformationKeys;
            this.errorTransformationKeys = errorTransformationKeys;

            return this;
        }

        public ConfigBuilder url(String url) {
            // Stored only as originalUrl; the loadable url is derived later in build.
            originalUrl = url;
            return this;
        }

        public ConfigBuilder webp(boolean webp) {
            // Overrides the default taken from ImageLoaderConfig.isEnabled(); it only takes effect
            // when build sends a URL through resizeUrl.
            convertToWebp = webp;
            return this;
        }
    }
}
