/*
 * Adapts Mach image-load requests onto Picasso. loadImage turns an ImageDescriptor into a
 * SailorImageConfig through createRequestBuilder, which picks one source: a checked knb-media
 * local file, a predownloaded file, a network URL that may be rewritten to webp, or a plain file
 * path. It then builds the Picasso request with a cache strategy, extra info and keyed
 * transformations. Placeholder and error images go through separate requests that reuse the
 * config's transformations under their own cache keys. Results are wrapped in
 * MachImageDrawableHolder and may be rebuilt as nine-patch drawables from @2x/@3x bitmaps. An
 * atomic in-flight counter, raised in loadImage and lowered in setState, switches
 * PreDownloadManager's state once few loads remain.
 */
package com.sankuai.sailor.baseadapter.mach.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.foundation.f0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.titans.utils.LocalIdUtils;
import com.sankuai.meituan.mtimageloader.config.ImageLoaderConfig;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.predownload.PreDownloadManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.component.image.ImageDrawableHolder;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b;
import com.squareup.picasso.b0;
import com.squareup.picasso.i0;
import com.squareup.picasso.o;
import com.squareup.picasso.p;
import com.squareup.picasso.r;
import com.squareup.picasso.s;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SailorImageLoadAdapter extends ImageLoadAdapter {
    private final static int NO_COLOR = 1;
    /**
     * Fallback context for requests whose view has no context. It is also the source of Resources
     * for nine-patch creation and the context handed to SailorBitmapTransform.
     */
    private final Context mAppContext;
    /**
     * Count of main-image loads started but not yet finished. It is incremented in loadImage
     * before the request is issued and decremented in setState on success or failure.
     */
    private final AtomicInteger loadImgCount = new AtomicInteger();

    public SailorImageLoadAdapter(Context context) {
        mAppContext = context;
        loadImgCount.set(0);
    }

    /**
     * Wraps a loaded drawable for the Mach side. The gif controls act only when the drawable is an
     * s instance and are no-ops for any other drawable. isGif is fixed at construction from that
     * same check.
     */
    public static class MachImageDrawableHolder implements ImageDrawableHolder {
        private final Drawable drawable;
        private boolean isGif;
        private String uri;

        public MachImageDrawableHolder(Drawable drawable) {
            this.drawable = drawable;
            if (drawable instanceof s) {
                this.isGif = true;
            }
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public void stopGif() {
            if (drawable instanceof s) {
                ((s) drawable).stop();
            }
        }

        @Override
        public void startGif() {
            if (drawable instanceof s) {
                ((s) drawable).start();
            }
        }

        @Override
        public boolean isGif() {
            return isGif;
        }

        @Override
        public void setLoopCount(int i) {
            if (drawable instanceof s) {
                ((s) drawable).b(i);
            }
        }

        @Override
        public String getUri() {
            return uri;
        }

        /**
         * Set only for main-image results, with the descriptor's original URL. Placeholder and
         * error holders leave it null.
         */
        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * Carries the request's original URL so the success callback in loadImage can stamp it onto
     * the holder through getUri.
     */
    public static class SailorDrawableTarget extends r {
        private final String mUri;

        public SailorDrawableTarget(String str) {
            mUri = str;
        }

        public String getUri() {
            return mUri;
        }
    }

    /**
     * Decides the disk cache strategy from the URL suffix, case-insensitively. An empty URL gives
     * NONE. "ab.gif" gives SOURCE. "a.gif" gives ALL, because a URL must be longer than five
     * characters to count as a gif. Any other suffix also gives ALL.
     */
    public static DiskCacheStrategy getDiskCacheStrategyByUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return DiskCacheStrategy.NONE;
        }
        if (str.length() <= 5 || !str.substring(str.length() - 4).equalsIgnoreCase(".gif")) {
            return DiskCacheStrategy.ALL;
        }
        return DiskCacheStrategy.SOURCE;
    }

    /**
     * Delegates the bitmap work to the wrapped transformation but builds its own cache key. The
     * key is the wrapped class name plus the supplied key, so the same transformation with
     * different keys yields separate cache entries.
     */
    public static class SailorBitmapTransformationWrapper extends b {
        private final b transformation;

        private final String key;

        public SailorBitmapTransformationWrapper(b transformation, @Nullable String str) {
            super(ImageLoaderConfig.getContext());
            this.transformation = transformation;
            // A null key becomes "", so key() then reduces to the class name alone.
            this.key = str == null ? "" : str;
        }

        @Override
        public String key() {
            return this.transformation.getClass().getName() + key;
        }

        @Override
        public Bitmap transform(Bitmap bitmap) {
            return this.transformation.transform(bitmap);
        }
    }

    @NonNull
    private SailorImageConfig.ConfigBuilder createBuilder(ImageDescriptor modelContext, ImageLoadListener listener) {
        Context mContext = this.mAppContext;
        if (modelContext != null && modelContext.view != null && modelContext.view.getContext() != null){
            mContext = modelContext.view.getContext();
        }
        SailorImageConfig.ConfigBuilder builder = new SailorImageConfig.ConfigBuilder(mContext);
        if (!isNineImage(modelContext.url, modelContext.capInsets)) {
            SailorBitmapTransform transform = new SailorBitmapTransform(this.mAppContext, modelContext.scaleType, modelContext.viewWidth, modelContext.viewHeight, new WeakReference<>(listener));
            transform.setRoundRadii(modelContext.roundRadii);
            transform.setHasBlurRadius(modelContext.hasBlurRadius);
            transform.setHasClipRect(modelContext.hasClipRect);
            transform.setUrl(modelContext.url);
            // The placeholder and error keys come from their own URLs. getCacheKey falls back to
            // the main URL when one of them is empty.
            return builder.transform(new SailorBitmapTransform[]{transform},
                    new String[]{getCacheKey(modelContext, modelContext.url, modelContext.url)},
                    new String[]{getCacheKey(modelContext, modelContext.url, modelContext.placeholder)},
                    new String[]{getCacheKey(modelContext, modelContext.url, modelContext.errorImage)});
        }
        return builder;
    }

    /**
     * Wraps the byte chunk from getByteBuffer into a NinePatchDrawable with an empty padding Rect.
     * The caps are absolute pixel positions in the bitmap, as computed by ninePatch.
     */
    public static NinePatchDrawable createNinePathWithCapInsets(Resources res, Bitmap bitmap, int topCap, int leftCap, int bottomCap, int rightCap, String name) {
        ByteBuffer buffer = getByteBuffer(topCap, leftCap, bottomCap, rightCap);
        return new NinePatchDrawable(res, bitmap, buffer.array(), new Rect(), name);
    }

    /**
     * The webp step runs first and may change newUrl. Source selection then uses newUrl only on
     * the predownload and network paths, while the knb-media and file paths still read the
     * untouched modelContext.url.
     */
    private SailorImageConfig.ConfigBuilder createRequestBuilder(ImageDescriptor modelContext, ImageLoadListener listener) {
        SailorImageConfig.ConfigBuilder builder = createBuilder(modelContext, listener);
        String newUrl = modelContext.url;
        // Webp handling needs all of these: the Horn switch on, a network source (sourceType 1),
        // and a URL containing "images.example/". URLs that already mention gif or webp are left
        // alone.
        if (hornWebpSwitch() && !TextUtils.isEmpty(newUrl) && modelContext.sourceType == 1 && modelContext.url.contains("images.example/")) {
            boolean contains = modelContext.url.toLowerCase().contains(".gif");
            boolean contains2 = modelContext.url.toLowerCase().contains(".webp") || modelContext.url.contains("@format=webp");
            if (!contains && !contains2) {
                // If the URL ends with a listed format, the URL is kept and webp is requested
                // through the builder. Otherwise a format found mid-URL is rewritten in place, so
                // "images.example/a.png?x=1" becomes "images.example/a.png.webp?x=1".
                if (endsWithImageFormat(modelContext.url)) {
                    builder = builder.webp(true);
                } else {
                    String replacedUrl = replaceImageUrlWithWebp(modelContext.url);
                    if (replacedUrl != null && !TextUtils.isEmpty(newUrl)) {
                        newUrl = replacedUrl;
                    }
                }
            }
        }
        // A checked knb-media local path takes priority over sourceType. resolveKnbLocalMediaPath
        // returns null for anything else, so other URLs fall through to the sourceType branches.
        String knbLocalPath = resolveKnbLocalMediaPath(modelContext.url);
        if (!TextUtils.isEmpty(knbLocalPath)) {
            builder = builder.file(knbLocalPath);
        } else if (modelContext.sourceType == 1) {
            // A predownloaded copy replaces the network fetch. The descriptor's sourceType is
            // changed to 2, so later code sees this image as a file load.
            String downloadPath = PreDownloadManager.INSTANCE.getSource(newUrl);
            if (TextUtils.isEmpty(downloadPath)) {
                builder = builder.url(newUrl);
            } else {
                modelContext.sourceType = 2;
                builder = builder.file(downloadPath);
            }
            // Passes 1 when a predownloaded file was used and 0 when the image goes to the
            // network, together with the URL actually used and the "image" label.
            com.google.android.datatransport.cct.d.k(TextUtils.isEmpty(downloadPath) ? 0L : 1L, newUrl, "image");
        } else if (modelContext.sourceType == 2) {
            builder = builder.file(modelContext.url);
        }
        // Size is overridden only when exactly two entries, width then height, are given. Any
        // other length is ignored.
        if (modelContext.size != null && modelContext.size.length == 2) {
            int width = modelContext.size[0];
            int height = modelContext.size[1];
            builder = builder.overrideSize(width, height);
        }
        // A quality of -1 means none was set, and the CDN quality is then left as is.
        if (modelContext.quality != -1) {
            builder = builder.cdnQuality(modelContext.quality);
        }
        return builder.build(modelContext.view);
    }

    public static boolean hasSceneBoundKnbMediaScheme(@Nullable String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return false;
        }
        try {
            URI uri = new URI(imageUrl);
            if (!"knb-media".equalsIgnoreCase(uri.getScheme()) || !"client".equalsIgnoreCase(uri.getHost())) {
                return false;
            }
            String rawQuery = uri.getRawQuery();
            if (rawQuery == null || rawQuery.isEmpty()) {
                return false;
            }
            int sceneTokenCount = 0;
            // The -1 limit keeps trailing empty pairs. Keys are matched exactly on the raw,
            // still-encoded query.
            for (String pair : rawQuery.split("&", -1)) {
                int separatorIndex = pair.indexOf('=');
                if (separatorIndex >= 0 && "sceneToken".equals(pair.substring(0, separatorIndex))) {
                    sceneTokenCount++;
                    // An empty value rejects at once, even if another sceneToken pair earlier had
                    // a value.
                    if (separatorIndex == pair.length() - 1) {
                        return false;
                    }
                }
            }
            // 出现多个 sceneToken 时拒绝。
            return sceneTokenCount == 1;
        } catch (URISyntaxException ignored) {
            return false;
        }
    }

    /**
     * The match is case-sensitive and covers only the listed variants, so ".Png" does not count.
     */
    private static boolean endsWithImageFormat(String url) {
        for (String format : getImageFormats()) {
            if (url.endsWith(format)) {
                return true;
            }
        }
        return false;
    }

    private static ByteBuffer getByteBuffer(int topCap, int leftCap, int bottomCap, int rightCap) {
        // The buffer layout is positional: NinePatchDrawable reads bytes at fixed offsets, so the
        // capacity, byte order and sequence of writes must stay together. The caps are written in
        // the order left, then right, top, bottom.
        ByteBuffer buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        // was translated
        buffer.put((byte) 1);
        // divx len
        buffer.put((byte) 2);
        // divy len
        buffer.put((byte) 2);
        buffer.put((byte) 9);
        f0.e(buffer, 0, 0, 0, 0);
        f0.e(buffer, 0, 0, 0, leftCap);
        f0.e(buffer, rightCap, topCap, bottomCap, NO_COLOR);
        f0.e(buffer, NO_COLOR, NO_COLOR, NO_COLOR, NO_COLOR);
        f0.e(buffer, NO_COLOR, NO_COLOR, NO_COLOR, NO_COLOR);
        return buffer;
    }

    /**
     * Builds the JSON attached to the request. Extras are written after the bundle fields and can
     * overwrite them under the same key. If a put throws, the error is logged and whatever was
     * added so far is still returned.
     */
    private String getExtraInfo(ImageDescriptor descriptor) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bundleName", descriptor.bundleName);
            jsonObject.put("bundleVersion", descriptor.bundleVersion);
            jsonObject.put("firstBatchLastSetWebImageTime", descriptor.firstBatchLastSetWebImageTime);
            if (descriptor.extras != null) {
                for (String key : descriptor.extras.keySet()) {
                    jsonObject.put(key, descriptor.extras.get(key));
                }
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("getExtraInfo error", e);
        }
        return jsonObject.toString();
    }

    /**
     * Order matters for replaceImageUrlWithWebp, which rewrites the first format found in the URL.
     */
    private static List<String> getImageFormats() {
        return Arrays.asList(new String[]{".jpg", ".png", ".jpeg", ".JPG", ".PNG", ".JPEG"});
    }

    /**
     * The override size is applied only when both dimensions are positive. Disk caching uses
     * getDiskCacheStrategyByUrl on the original URL, taken before any webp rewrite, or NONE when
     * disk caching is off.
     */
    private b0 getRequest(SailorImageConfig config) {
        b0 mRequestCreator = Picasso.Z(config.getContext()).K(config.getUrl());
        if (config.getOverrideWidth() > 0 && config.getOverrideHeight() > 0) {
            mRequestCreator.V(config.getOverrideWidth(), config.getOverrideHeight());
        }
        if (!config.getMemoryCache()) {
            mRequestCreator.i0(true);
        }
        if (config.getDiskCache()) {
            mRequestCreator.o(getDiskCacheStrategyByUrl(config.getOriginalUrl()));
        } else {
            mRequestCreator.o(DiskCacheStrategy.NONE);
        }
        return mRequestCreator;
    }

    /**
     * Picks the key set by request kind: "placeHolder", "error", or the main keys for anything
     * else, such as "network". The keys are used only when their count equals the transformation
     * count; otherwise every wrapper gets "". With no transformations, as for nine-patch images,
     * an empty array is returned.
     */
    private i0[] getTransformations(SailorImageConfig sailorImageConfig, String str) {
        int i = 0;
        b[] transformations = sailorImageConfig.getTransformations();
        i0[] empty = new i0[0];
        if (transformations != null && transformations.length > 0) {
            SailorBitmapTransformationWrapper[] wrappers = new SailorBitmapTransformationWrapper[transformations.length];
            String[] transformationKeys = sailorImageConfig.getTransformationKeys();
            if ("placeHolder".equals(str)) {
                transformationKeys = sailorImageConfig.getPlaceholderTransformationKeys();
            } else if ("error".equals(str)) {
                transformationKeys = sailorImageConfig.getErrorTransformationKeys();
            }
            while (i < wrappers.length) {
                String key = (transformationKeys == null || transformationKeys.length != transformations.length) ? "" : transformationKeys[i];
                wrappers[i] = new SailorBitmapTransformationWrapper(transformations[i], key);
                i++;
            }
            return wrappers;
        }
        return empty;
    }

    private boolean hornWebpSwitch() {
        return HornConfigManager.getInstance().isAndroidWebpEnabled();
    }

    private boolean isNineImage(String str, NinePatchInsets nineImageInfo) {
        return !TextUtils.isEmpty(str) && nineImageInfo != null && (str.contains("@3x.") || str.contains("@2x."));
    }

    /**
     * Starts a separate request for the error image with the error cache keys. Either outcome
     * reaches onLoadErrorComplete: null on failure, or a holder whose drawable may be
     * nine-patched.
     */
    private void loadError(ImageDescriptor descriptor, ImageLoadListener listener, SailorImageConfig config) {
        b0 mRequestCreator = Picasso.Z(config.getContext()).K(descriptor.errorImage);
        mRequestCreator.l0(getTransformations(config, "error"));
        mRequestCreator.K(new r(){
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (listener != null) {
                    listener.onLoadErrorComplete(null);
                }
            }

            @Override
            public void onResourceReady(p drawable, Picasso.LoadedFrom loadedFrom) {
                super.onResourceReady(drawable, loadedFrom);
                if (listener != null) {
                    Drawable finalDrawable = drawable;
                    if (descriptor.capInsets != null) {
                        finalDrawable = ninePatch(descriptor.errorImage, descriptor.capInsets, drawable);
                    }
                    listener.onLoadErrorComplete(new MachImageDrawableHolder(finalDrawable));
                }
            }
        });
    }

    private void loadPlaceHolder(ImageDescriptor descriptor, ImageLoadListener listener, SailorImageConfig config) {
        b0 mRequestCreator = Picasso.Z(config.getContext()).K(descriptor.placeholder);
        mRequestCreator.l0(getTransformations(config, "placeHolder"));
        mRequestCreator.K(new r() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (listener != null) {
                    listener.onPlaceHolderLoadComplete(null);
                }
            }

            @Override
            public void onResourceReady(p drawable, Picasso.LoadedFrom loadedFrom) {
                super.onResourceReady(drawable, loadedFrom);
                if (listener != null) {
                    Drawable finalDrawable = drawable;
                    if (descriptor.capInsets != null) {
                        finalDrawable = ninePatch(descriptor.placeholder, descriptor.capInsets, drawable);
                    }
                    listener.onPlaceHolderLoadComplete(new MachImageDrawableHolder(finalDrawable));
                }
            }
        });
    }

    /**
     * Insets are given in points and scaled by the asset factor. Bottom and right count from the
     * far edges. For example, a 3x bitmap of 90x60 with all insets at 10 gives left 30, right 60,
     * top 30, bottom 30. Because top is not below bottom, bottom becomes 31. If any input is
     * missing, there is no scale marker, the drawable type is unsupported, or the bitmap is
     * recycled, the drawable comes back unchanged.
     */
    private Drawable ninePatch(String str, NinePatchInsets nineImageInfo, Drawable drawable) {
        int phoneRate = 0;
        if (!(TextUtils.isEmpty(str) || nineImageInfo == null || drawable == null)) {
            if (str.contains("@3x.")) {
                phoneRate = 3;
            } else if (str.contains("@2x.")) {
                phoneRate = 2;
            } else {
                return drawable;
            }
            Bitmap bitmap = null;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof o) {
                bitmap = ((o) drawable).c();
            } else {
                return drawable;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                int top = phoneRate * nineImageInfo.top;
                int bottom = bitmap.getHeight() - (nineImageInfo.bottom * phoneRate);
                int left = phoneRate * nineImageInfo.left;
                int right = bitmap.getWidth() - (phoneRate * nineImageInfo.right);
                // Keeps the stretch region at least one pixel wide or tall when the insets meet or
                // cross.
                if (left >= right) {
                    right = left + 1;
                }
                if (top >= bottom) {
                    bottom = top + 1;
                }
                // Marks the bitmap with a density of the scale factor times 160, the Android
                // baseline density, so a 3x asset is taken as 480 dpi.
                bitmap.setDensity(phoneRate * 160);
                return createNinePathWithCapInsets(mAppContext.getResources(), bitmap, top, left, bottom, right, null);
            }
        }
        return drawable;
    }

    /**
     * Only the first matching format is used, but String.replace rewrites every occurrence of it.
     * A URL with no listed format is returned unchanged.
     */
    private static String replaceImageUrlWithWebp(String url) {
        for (String format : getImageFormats()) {
            if (url.contains(format)) {
                return url.replace(format, format + ".webp");
            }
        }
        return url;
    }

    /**
     * Holds the allowed scheme names for resolved local media. The private constructor means it is
     * never instantiated.
     */
    public static final class SupportedLocalMediaSchemes {
        private static final String CONTENT = "content";
        private static final String FILE = "file";

        private SupportedLocalMediaSchemes() {
        }
    }

    /**
     * 对 {@code knb-media://client} URI 做最小安全解析，解析成功时返回**已校验**的本地文件路径。
     *
     * <p>Fail-closed 契约：
     * <ul>
     *   <li>不是带唯一且非空 {@code sceneToken} 的 {@code knb-media://client} 形式，
     *       或 {@link LocalIdUtils#isValid} 校验不通过，返回 {@code null}；</li>
     *   <li>resolve 出来的 URI scheme 不属于
     *       {@code {content, file, ""-with-leading-slash}}、或者实际文件不存在/长度为 0 —— 返回
     *       {@code null}；</li>
     *   <li>全部校验通过 —— 返回本地文件的绝对路径；调用方应通过 {@code .file()} 加载。</li>
     * </ul>
     *
     * @param imageUrl 图片 URL（可能为 null / 空 / 任意形式）
     * @return 已校验的本地绝对路径，或 {@code null} 表示不应走本地文件分支
     */
    @Nullable
    public static String resolveKnbLocalMediaPath(@Nullable String imageUrl) {
        // Both gates must pass before parsing. The structural check needs exactly one non-empty
        // sceneToken, and the LocalIdUtils check is applied on top of it.
        if (!hasSceneBoundKnbMediaScheme(imageUrl) || !LocalIdUtils.isValid(imageUrl)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(imageUrl);
            if (!uri.isHierarchical() || !"client".equals(uri.getHost())) {
                return null;
            }
            // 读取 sceneToken，供后续 getFile 使用。
            String sceneToken = LocalIdUtils.getParam(imageUrl, "sceneToken");
            if (TextUtils.isEmpty(sceneToken)) {
                return null;
            }
            Uri resolved = LocalIdUtils.getUri(imageUrl);
            if (resolved == null) {
                return null;
            }
            String scheme = resolved.getScheme();
            // Accepts content and file schemes, or a schemeless URI whose path is absolute.
            // Anything else returns null before the file lookup.
            boolean allowedScheme = SupportedLocalMediaSchemes.CONTENT.equalsIgnoreCase(scheme)
                    || SupportedLocalMediaSchemes.FILE.equalsIgnoreCase(scheme)
                    || (TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(resolved.getPath())
                        && resolved.getPath().startsWith("/"));
            if (!allowedScheme) {
                return null;
            }
            File file = LocalIdUtils.getFile(imageUrl, sceneToken);
            // Only an existing regular file with at least one byte is returned. Directories and
            // empty files give null.
            if (file == null || !file.isFile() || file.length() <= 0) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Runs once per main-image completion. getAndDecrement returns the count from before the
     * decrement, so when at most two loads were in flight the counter is reset to 0 and
     * PreDownloadManager is set to true. For example, a value of 5 only drops to 4.
     */
    private void setState() {
        if (loadImgCount.getAndDecrement() < 3) {
            loadImgCount.set(0);
            PreDownloadManager.INSTANCE.setState(true);
        }
    }

    /**
     * Builds the cache key from the URL, or the original URL when it is empty, followed by each
     * round radius, the clip flag and the blur flag. For example, "a.png" with radii [4.0, 4.0],
     * clip true and blur false gives "a.png4.04.0truefalse".
     */
    public String getCacheKey(ImageDescriptor descriptor, String orignalUrl, String url) {
        StringBuilder sb = new StringBuilder(!TextUtils.isEmpty(url) ? url : orignalUrl);
        for (float f : descriptor.roundRadii) {
            sb.append(f);
        }
        sb.append(descriptor.hasClipRect);
        sb.append(descriptor.hasBlurRadius);
        return sb.toString();
    }

    @Override
    public void loadImage(ImageDescriptor modelContext, ImageLoadListener listener) {
        SailorImageConfig config = new SailorImageConfig(createRequestBuilder(modelContext, listener));
        b0 mRequestCreator = getRequest(config);
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        mRequestCreator.t(getExtraInfo(modelContext));
        mRequestCreator.j0(modelContext.tag);
        mRequestCreator.l0(getTransformations(config, "network"));
        if (!TextUtils.isEmpty(modelContext.placeholder)) {
            loadPlaceHolder(modelContext, listener,config);
        }
        loadImgCount.getAndIncrement();
        // The target keeps modelContext.url, read after createRequestBuilder ran. This is the
        // descriptor's URL, not a webp-rewritten or predownloaded path.
        mRequestCreator.K(new SailorDrawableTarget(modelContext.url) {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Failure lowers the counter, reports to the listener, and then starts the
                // error-image request when one is set.
                super.onLoadFailed(e, errorDrawable);
                SailorImageLoadAdapter.this.setState();
                if (listener != null) {
                    listener.onLoadFailed(e);
                }
                if (!TextUtils.isEmpty(modelContext.errorImage)) {
                    SailorImageLoadAdapter.this.loadError(modelContext, listener, config);
                }
            }

            @Override
            public void onResourceReady(p drawable, Picasso.LoadedFrom loadedFrom) {
                super.onResourceReady(drawable, loadedFrom);
                SailorImageLoadAdapter.this.setState();
                if (listener != null) {
                    Drawable finalDrawable = drawable;
                    // Nine-patching uses the main URL's @2x/@3x marker. Without the marker, the
                    // drawable is passed through unchanged.
                    if (modelContext.capInsets != null) {
                        finalDrawable = ninePatch(modelContext.url, modelContext.capInsets, drawable);
                    }
                    MachImageDrawableHolder mMachImageDrawableHolder = new MachImageDrawableHolder(finalDrawable);
                    mMachImageDrawableHolder.setUri(getUri());
                    listener.onLoadSuccess(mMachImageDrawableHolder);
                }
            }
        });
    }
}
