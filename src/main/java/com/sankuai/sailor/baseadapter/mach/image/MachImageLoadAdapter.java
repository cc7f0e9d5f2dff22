/*
 * Adapts image requests from the Mach UI layer to a shared image loader and reports results back
 * to the caller's listener. loadImage builds the main request in createRequestBuilder, which may
 * rewrite the URL or ask for webp conversion, swap a network source for a pre-downloaded local
 * file, and add a bitmap transform for size, rounding, blur and clipping. Placeholder and error
 * images go through loadPlaceHolder and loadError. Every result is wrapped in
 * WMImageDrawableHolder, after ninePatch has been applied if cap insets are set. One shared
 * counter across all loads decides when PreDownloadManager is told it may proceed.
 */
package com.sankuai.sailor.baseadapter.mach.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import androidx.compose.foundation.f0;

import com.sankuai.meituan.mtimageloader.config.ImageLoaderConfig;
import com.sankuai.meituan.mtimageloader.config.ImageRequestConfig.ImageRequestBuilder;
import com.sankuai.meituan.mtimageloader.loader.ImageLoaderFacade;
import com.sankuai.meituan.mtimageloader.utils.BitmapTransformation;
import com.sankuai.meituan.mtimageloader.utils.EmptyDrawableCallback;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.predownload.PreDownloadManager;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.component.image.ImageDrawableHolder;
import com.sankuai.waimai.picasso_loader.PicassoImageLoader;
import com.sankuai.waimai.picasso_loader.PicassoLoadCallback;
import com.squareup.picasso.o;
import com.squareup.picasso.s;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MachImageLoadAdapter extends ImageLoadAdapter {

    /**
     * Fallback context for every request and the source of Resources for nine-patch drawables; a
     * descriptor's view context is used instead when one is present.
     */
    private final Context mAppContext;
    private static final int NO_COLOR = 1;
    /**
     * Shared by all loads of this adapter: each loadImage adds one before its request starts, and
     * each success or failure takes one away in setState.
     */
    private AtomicInteger loadImgCount = new AtomicInteger();

    /**
     * isGif is fixed at construction from the drawable's runtime type. The loop and start/stop
     * calls only act on that same type and do nothing for any other drawable.
     */
    public static class WMImageDrawableHolder implements ImageDrawableHolder {
        private final Drawable drawable;
        private boolean isGif;
        private String uri;

        public WMImageDrawableHolder(Drawable drawable) {
            this.drawable = drawable;
            if (drawable instanceof s) {
                this.isGif = true;
            }
        }

        @Override
        public Drawable getDrawable() {
            return this.drawable;
        }

        @Override
        public String getUri() {
            return this.uri;
        }

        /**
         * Only loadImage's success path sets this, so holders from the placeholder and error paths
         * return null from getUri.
         */
        public void setUri(String str) {
            this.uri = str;
        }

        @Override
        public boolean isGif() {
            return this.isGif;
        }

        @Override
        public void setLoopCount(int i) {
            Drawable drawable = this.drawable;
            if (drawable instanceof s) {
                ((s) drawable).b(i);
            }
        }

        @Override
        public void startGif() {
            Drawable drawable = this.drawable;
            if (drawable instanceof s) {
                ((s) drawable).start();
            }
        }

        @Override
        public void stopGif() {
            Drawable drawable = this.drawable;
            if (drawable instanceof s) {
                ((s) drawable).stop();
            }
        }
    }

    /**
     * The argument order matches ninePatch's call: scaled top inset, scaled left inset, bottom
     * stretch edge, right stretch edge. The padding Rect is empty, so the drawable adds no content
     * padding.
     */
    public static NinePatchDrawable createNinePathWithCapInsets(Resources resources, Bitmap bitmap, int i, int i2, int i3, int i4, String str) {
        ByteBuffer byteBuffer = getByteBuffer(i, i2, i3, i4);
        return new NinePatchDrawable(resources, bitmap, byteBuffer.array(), new Rect(), str);
    }

    // Builds the serialized nine-patch chunk for the given cap insets.
    private static ByteBuffer getByteBuffer(int i, int i2, int i3, int i4) {
        // The buffer's size is fixed and its backing array is passed whole to NinePatchDrawable,
        // so anything written here must fit in those bytes.
        ByteBuffer order = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        order.put((byte) 1);
        order.put((byte) 2);
        order.put((byte) 2);
        order.put((byte) 9);
        f0.e(order, 0, 0, 0, 0);
        f0.e(order, 0, 0, 0, i2);
        f0.e(order, i4, i, i3, 1);
        f0.e(order, 1, 1, 1, 1);
        f0.e(order, 1, 1, 1, 1);
        return order;
    }

    /**
     * The image loader must be set up before any request builder is created. The counter is reset
     * so a new adapter starts with no pending loads.
     */
    public MachImageLoadAdapter(Context context) {
        this.mAppContext = context;
        initImageLoader(this.mAppContext);
        this.loadImgCount.set(0);
    }

    /**
     * Only the first entry of getImageFormats found anywhere in the URL is rewritten.
     * String.replace changes every occurrence of that entry. A URL with none of the listed
     * extensions comes back unchanged.
     */
    private static String replaceImageUrlWithWebp(String str) {
        for (String str2 : getImageFormats()) {
            if (str.contains(str2)) {
                str = str.replace(str2, str2 + "");
                break;
            }
        }
        return str;
    }

    /**
     * Returns false for an empty URL or null insets. A true result makes the three request
     * builders skip MPBitmapTransform, so nine-patch sources load without the resize, rounding or
     * blur transform.
     */
    private boolean isNineImage(String str, ImageLoadAdapter.NinePatchInsets capInsets) {
        return !TextUtils.isEmpty(str) && capInsets != null && (str.contains("") || str.contains(""));
    }

    /**
     * The descriptor must not be null: the null check only guards the choice of context, and the
     * fields are read directly afterwards. Runs alongside the main request, so its callback may
     * arrive before or after the main result.
     */
    private void loadPlaceHolder(final ImageLoadAdapter.ImageDescriptor imageDescriptor, final ImageLoadAdapter.ImageLoadListener listener) {
        ImageRequestBuilder newRequestBuilder = ImageLoaderFacade.newRequestBuilder();
        Context context = this.mAppContext;
        if (imageDescriptor != null && imageDescriptor.view != null && imageDescriptor.view.getContext() != null) {
            context = imageDescriptor.view.getContext();
        }
        newRequestBuilder.context(context);
        if (!isNineImage(imageDescriptor.placeholder, imageDescriptor.capInsets)) {
            // The listener is held weakly, so the transform does not keep a discarded listener
            // alive. The descriptor's cache key goes with the transform so transformed results get
            // their own cache entry.
            MPBitmapTransform mPBitmapTransform = new MPBitmapTransform(imageDescriptor.blurRadius, imageDescriptor.viewWidth, imageDescriptor.viewHeight, new WeakReference<>(listener));
            mPBitmapTransform.setRoundRadii(imageDescriptor.roundRadii);
            mPBitmapTransform.setHasBlurRadius(imageDescriptor.hasBlurRadius);
            mPBitmapTransform.setHasClipRect(imageDescriptor.hasClipRect);
            mPBitmapTransform.setUrl(imageDescriptor.url);
            newRequestBuilder.transform(new BitmapTransformation[]{mPBitmapTransform}, new String[]{imageDescriptor.getCacheKey()});
        }
        newRequestBuilder.loadPath(imageDescriptor.placeholder);
        newRequestBuilder.into(new EmptyDrawableCallback() {
            @Override
            public void onFailed() {
                super.onFailed();
                ImageLoadAdapter.ImageLoadListener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onPlaceHolderLoadComplete(null);
                }
            }

            @Override
            public void onResourceReady(Drawable drawable) {
                super.onResourceReady(drawable);
                if (listener != null) {
                    // The nine-patch check uses the placeholder path, not the main URL, because
                    // the scale marker is read from the string that was loaded.
                    Drawable ninePatch = imageDescriptor.capInsets != null ? MachImageLoadAdapter.this.ninePatch(imageDescriptor.placeholder, imageDescriptor.capInsets, drawable) : drawable;
                    listener.onPlaceHolderLoadComplete(new WMImageDrawableHolder(ninePatch));
                }
            }
        });
    }

    /**
     * Called only from loadImage's failure callback when errorImage is not empty. It reuses the
     * descriptor's transform settings, so the error image is rounded and blurred like the main
     * image would have been.
     */
    private void loadError(final ImageLoadAdapter.ImageDescriptor imageDescriptor, final ImageLoadAdapter.ImageLoadListener listener) {
        ImageRequestBuilder newRequestBuilder = ImageLoaderFacade.newRequestBuilder();
        Context context = this.mAppContext;
        if (imageDescriptor != null && imageDescriptor.view != null && imageDescriptor.view.getContext() != null) {
            context = imageDescriptor.view.getContext();
        }
        newRequestBuilder.context(context);
        if (!isNineImage(imageDescriptor.errorImage, imageDescriptor.capInsets)) {
            MPBitmapTransform mPBitmapTransform = new MPBitmapTransform(imageDescriptor.blurRadius, imageDescriptor.viewWidth, imageDescriptor.viewHeight, new WeakReference<>(listener));
            mPBitmapTransform.setRoundRadii(imageDescriptor.roundRadii);
            mPBitmapTransform.setHasBlurRadius(imageDescriptor.hasBlurRadius);
            mPBitmapTransform.setHasClipRect(imageDescriptor.hasClipRect);
            mPBitmapTransform.setUrl(imageDescriptor.url);
            newRequestBuilder.transform(new BitmapTransformation[]{mPBitmapTransform}, new String[]{imageDescriptor.getCacheKey()});
        }
        newRequestBuilder.loadPath(imageDescriptor.errorImage);
        newRequestBuilder.into(new EmptyDrawableCallback() {
            @Override
            public void onFailed() {
                super.onFailed();
                ImageLoadAdapter.ImageLoadListener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onLoadErrorComplete(null);
                }
            }

            @Override
            public void onResourceReady(Drawable drawable) {
                super.onResourceReady(drawable);
                if (listener != null) {
                    Drawable ninePatch = imageDescriptor.capInsets != null ? MachImageLoadAdapter.this.ninePatch(imageDescriptor.errorImage, imageDescriptor.capInsets, drawable) : drawable;
                    listener.onLoadErrorComplete(new WMImageDrawableHolder(ninePatch));
                }
            }
        });
    }

    /**
     * Returns an unstarted builder, and loadImage calls into on it. This method can also change
     * the caller's descriptor: sourceType is set to 2 when a pre-downloaded file is found.
     */
    private ImageRequestBuilder createRequestBuilder(ImageLoadAdapter.ImageDescriptor imageDescriptor, ImageLoadAdapter.ImageLoadListener listener) {
        ImageRequestBuilder newRequestBuilder = ImageLoaderFacade.newRequestBuilder();
        Context context = this.mAppContext;
        if (imageDescriptor != null && imageDescriptor.view != null && imageDescriptor.view.getContext() != null) {
            context = imageDescriptor.view.getContext();
        }
        newRequestBuilder.context(context);
        String str = imageDescriptor.url;
        // The webp rules apply only when the remote switch is on, the URL is not empty, the source
        // is network (type 1) and the URL is on the expected image host.
        if (hornWebpSwitch() && !TextUtils.isEmpty(str) && imageDescriptor.sourceType == 1 && imageDescriptor.url.contains("imagehost.example/")) {
            // GIF URLs are never converted, so animation is kept. URLs already requesting webp are
            // left alone so they are not converted twice.
            boolean contains = imageDescriptor.url.toLowerCase().contains(".gif");
            boolean alreadyWebp = imageDescriptor.url.toLowerCase().contains("") || imageDescriptor.url.contains("@format=webp");
            if (!contains && !alreadyWebp) {
                // Example: a path ending in .png makes the loader convert to webp itself. A path
                // like b.png?w=100 does not end with an extension, so the URL string is rewritten
                // instead.
                if (endsWithImageFormat(imageDescriptor.url)) {
                    newRequestBuilder.convertToWebp(true);
                } else {
                    String replaceImageUrlWithWebp = replaceImageUrlWithWebp(imageDescriptor.url);
                    if (replaceImageUrlWithWebp != null && !TextUtils.isEmpty(str)) {
                        str = replaceImageUrlWithWebp;
                    }
                }
            }
        }
        switch (imageDescriptor.sourceType) {
            case 1:
                // The possibly rewritten URL is the lookup key. On a hit the local file is loaded
                // and the descriptor is switched to the file source type.
                String localPath = PreDownloadManager.INSTANCE.getSource(str);
                boolean isEmpty = TextUtils.isEmpty(localPath);
                if (isEmpty) {
                    newRequestBuilder.loadUrl(str);
                } else {
                    imageDescriptor.sourceType = 2;
                    newRequestBuilder.loadPath(localPath);
                }
                com.google.android.datatransport.cct.d.k(isEmpty ? 0L : 1L, str, "image");
                break;
            case 2:
                // Type 2 loads the descriptor's own url, because the webp rewrite above only
                // applies to type 1. Any other source type leaves the builder with no load source.
                newRequestBuilder.loadPath(imageDescriptor.url);
                break;
        }
        // Resize happens only when exactly two dimensions are given. Otherwise the loader gets no
        // target size or view size.
        if (imageDescriptor.size != null && imageDescriptor.size.length == 2) {
            newRequestBuilder.resize(imageDescriptor.size[0], imageDescriptor.size[1]);
            newRequestBuilder.viewSize(imageDescriptor.viewWidth, imageDescriptor.viewHeight);
            int unused = imageDescriptor.size[0];
            int unused2 = imageDescriptor.size[1];
        }
        // A quality of -1 means unset and falls back to 80.
        if (imageDescriptor.quality != -1) {
            newRequestBuilder.quality(imageDescriptor.quality);
        } else {
            newRequestBuilder.quality(80);
        }
        newRequestBuilder.options(imageDescriptor.options);
        if (!isNineImage(imageDescriptor.url, imageDescriptor.capInsets)) {
            MPBitmapTransform mPBitmapTransform = new MPBitmapTransform(imageDescriptor.blurRadius, imageDescriptor.viewWidth, imageDescriptor.viewHeight, new WeakReference<>(listener));
            mPBitmapTransform.setRoundRadii(imageDescriptor.roundRadii);
            mPBitmapTransform.setHasBlurRadius(imageDescriptor.hasBlurRadius);
            mPBitmapTransform.setHasClipRect(imageDescriptor.hasClipRect);
            mPBitmapTransform.setUrl(imageDescriptor.url);
            newRequestBuilder.transform(new BitmapTransformation[]{mPBitmapTransform}, new String[]{imageDescriptor.getCacheKey()});
        }
        return newRequestBuilder;
    }

    /**
     * Works out the URL string the webp rules would produce, without starting a load. In the case
     * where the URL ends with an extension, it derives a new string instead of setting
     * convertToWebp as createRequestBuilder does.
     */
    private String getResizeUrl(ImageLoadAdapter.ImageDescriptor imageDescriptor) {
        Context context = this.mAppContext;
        if (imageDescriptor != null && imageDescriptor.view != null && imageDescriptor.view.getContext() != null) {
            context = imageDescriptor.view.getContext();
        }
        ImageLoaderFacade.newRequestBuilder().context(context);
        String str = imageDescriptor.url;
        if (hornWebpSwitch() && !TextUtils.isEmpty(str)) {
            if (imageDescriptor.sourceType == 1 && imageDescriptor.url.contains("imagehost.example/")) {
                boolean contains = imageDescriptor.url.toLowerCase().contains(".gif");
                boolean alreadyWebp = imageDescriptor.url.toLowerCase().contains("") || imageDescriptor.url.contains("@format=webp");
                if (!contains && !alreadyWebp) {
                    if (endsWithImageFormat(imageDescriptor.url)) {
                        str = androidx.camera.core.c.a(str, "");
                    } else {
                        String replaceImageUrlWithWebp = replaceImageUrlWithWebp(imageDescriptor.url);
                        if (replaceImageUrlWithWebp != null && !TextUtils.isEmpty(str)) {
                            str = replaceImageUrlWithWebp;
                        }
                    }
                }
            }
        }
        return str;
    }

    /**
     * Returns the original drawable untouched whenever the string, insets or drawable is missing,
     * the scale marker is absent, no bitmap can be taken from the drawable, or the bitmap is
     * recycled.
     */
    private Drawable ninePatch(String str, ImageLoadAdapter.NinePatchInsets capInsets, Drawable drawable) {
        int i;
        if (TextUtils.isEmpty(str) || capInsets == null || drawable == null) {
            return drawable;
        }
        // Scale factor of the source image
        if (str.contains("")) {
            // The scale is 3 or 2 depending on which marker the path contains. A path with neither
            // marker is not stretched.
            i = 3;
        } else if (!str.contains("")) {
            return drawable;
        } else {
            i = 2;
        }
        // A bitmap can only be taken from a BitmapDrawable or from the other drawable type checked
        // here. Any other drawable is returned as is.
        if (!(drawable instanceof BitmapDrawable) && !(drawable instanceof o)) {
            return drawable;
        }
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : ((o) drawable).c();
        if (bitmap == null || bitmap.isRecycled()) {
            return drawable;
        }
        // Insets are in logical units and are multiplied by the scale. Example with scale 2 on a
        // 100x60 bitmap with insets top 10, bottom 10, left 5, right 5: top 20, bottom edge 80,
        // left 10, right edge 50.
        int i2 = capInsets.top * i;
        int height = bitmap.getHeight() - (capInsets.bottom * i);
        int i3 = capInsets.left * i;
        int width = bitmap.getWidth() - (capInsets.right * i);
        // Keeps the stretch region at least one pixel wide. Example: scale 1, a 60-wide bitmap
        // with left and right insets of 30 gives left 30 and right edge 30, so the right edge
        // becomes 31.
        if (i3 >= width) {
            width = i3 + 1;
        }
        if (i2 >= height) {
            height = i2 + 1;
        }
        // Android's baseline density is 160, so scale 2 marks the bitmap as 320 dpi and scale 3 as
        // 480 dpi. This changes the bitmap passed in, not a copy.
        bitmap.setDensity(i * 160);
        return createNinePathWithCapInsets(this.mAppContext.getResources(), bitmap, i2, i3, height, width, null);
    }

    /**
     * Only fills in global loader settings that are still unset, so the first adapter to run
     * decides the context and loader. The Picasso failure callback ignores all errors. CDN hosts
     * are registered only if the webp switch is on at construction time.
     */
    private void initImageLoader(Context context) {
        if (ImageLoaderConfig.getContext() == null) {
            ImageLoaderFacade.init(context);
        }
        if (ImageLoaderConfig.getImageLoader() == null) {
            PicassoLoadCallback loadCallback = new PicassoLoadCallback() {
                @Override
                public void onFail(String str, int i, Throwable th) {
                }
            };
            ImageLoaderConfig.setImageLoader(new PicassoImageLoader(loadCallback));
        }
        if (hornWebpSwitch()) {
            ImageLoaderConfig.addCdnHost("img-ap-hongkong.imagehost.example");
            ImageLoaderConfig.addCdnHost("img-ap-hongkong-1.imagehost.example");
            ImageLoaderConfig.addCdnHost("img-ap-hongkong-2.imagehost.example");
            ImageLoaderConfig.addCdnHost("img-ap-hongkong-3.imagehost.example");
            ImageLoaderConfig.addCdnHost("img-ap-hongkong-bak.imagehost.example");
            ImageLoaderConfig.addCdnHost("img-ap-hongkong-up.imagehost-alt.example");
            ImageLoaderConfig.addCdnHost("img-eu.imagehost.example");
            ImageLoaderConfig.addCdnHost("img-eu-1.imagehost.example");
            ImageLoaderConfig.addCdnHost("img-eu-2.imagehost.example");
            ImageLoaderConfig.addCdnHost("img-eu-3.imagehost.example");
            ImageLoaderConfig.addCdnHost("img-eu-backup.imagehost.example");
            ImageLoaderConfig.addCdnHost("img.cdnhost.example");
        }
    }

    /**
     * The switch is read again on every call, so the URL rules can change from one request to the
     * next, while host registration happened only once.
     */
    private boolean hornWebpSwitch() {
        return HornConfigManager.getInstance().isAndroidWebpEnabled();
    }

    private static List<String> getImageFormats() {
        // Matching is case-sensitive, so lower- and upper-case forms are listed separately. Mixed
        // case such as .Png matches neither.
        return Arrays.asList(".jpg", ".png", ".jpeg", ".JPG", ".PNG", ".JPEG");
    }

    private static boolean endsWithImageFormat(String str) {
        for (String str2 : getImageFormats()) {
            if (str.endsWith(str2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadImage(final ImageLoadAdapter.ImageDescriptor imageDescriptor, final ImageLoadAdapter.ImageLoadListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        ImageRequestBuilder createRequestBuilder = createRequestBuilder(imageDescriptor, listener);
        if (!TextUtils.isEmpty(imageDescriptor.placeholder)) {
            loadPlaceHolder(imageDescriptor, listener);
        }
        this.loadImgCount.getAndIncrement();
        createRequestBuilder.into(new MPDrawableTarget(imageDescriptor.url) {
            @Override
            public void onFailed() {
                // On failure, onLoadFailed is reported before the error image request starts, so
                // the listener may see onLoadErrorComplete afterwards.
                super.onFailed();
                MachImageLoadAdapter.this.setState();
                if (listener != null) {
                    listener.onLoadFailed(null);
                }
                if (!TextUtils.isEmpty(imageDescriptor.errorImage)) {
                    MachImageLoadAdapter.this.loadError(imageDescriptor, listener);
                }
            }

            @Override
            public void onResourceReady(Drawable drawable) {
                super.onResourceReady(drawable);
                MachImageLoadAdapter.this.setState();
                if (listener != null) {
                    Drawable ninePatch = imageDescriptor.capInsets != null ? MachImageLoadAdapter.this.ninePatch(imageDescriptor.url, imageDescriptor.capInsets, drawable) : drawable;
                    WMImageDrawableHolder wMImageDrawableHolder = new WMImageDrawableHolder(ninePatch);
                    // The URI comes from the target, which was given the descriptor's original
                    // url, not the rewritten or local path that was actually loaded.
                    wMImageDrawableHolder.setUri(getUri());
                    listener.onLoadSuccess(wMImageDrawableHolder);
                }
            }
        });
    }

    // Resets the counter and notifies the pre-download manager when fewer than three loads are pending.
    private void setState() {
        if (this.loadImgCount.getAndDecrement() < 3) {
            this.loadImgCount.set(0);
            PreDownloadManager.INSTANCE.setState(true);
        }
    }
}
