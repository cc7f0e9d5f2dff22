package com.meituan.android.dynamiclayout.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.image.ImagePreloadManager;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader.ImageLoadCallback;
import com.meituan.android.dynamiclayout.controller.presenter.PicassoImageLoader;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.sankuai.litho.ImageDownloadCallback;
import com.sankuai.litho.ImageLoadListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;

import java.io.File;
import java.util.HashMap;

/**
 * 供 Litho 使用的图片加载层
 */
public abstract class AbsPathImageLoader implements ImageLoadListener {

    public final Context context;

    public final PicassoImageLoader presenter;

    public AbsPathImageLoader(@NonNull Context context) {
        this.context = context;
        this.presenter = new PicassoImageLoader(context);
    }

    @Override
    public final void onImageStart(String url, int width, int height, HashMap extras) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Local and empty URLs produce no show event.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            ImagePreloadManager.getInstance().sendImageShowEvent(createPicassoRequest(width, height, url), extras);
        }
    }

    @Override
    public final void onImageLoad(String key, String url, ImageDownloadCallback callback, int width, int height, HashMap extras, boolean needPreload) {
        Logger2.logInfo("AbsPathImageLoader", "loadImage key=%s url=%s isPreload=%b", key, url, needPreload);
        // With no context the method returns without calling the callback at all, unlike the
        // empty-URL case below, which reports a failure.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onLoadFailed(null, null);
            return;
        }
        b0 requestCreator;
        boolean isRemoteUrl;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            requestCreator = createPicassoRequest(width, height, url);
            isRemoteUrl = true;
        } else
        // 外部本地图片支持file:// /
        if (url.startsWith("file://")) {
            String filePath = url.substring("file://".length());
            filePath = resolveFilePath(filePath);
            requestCreator = Picasso.Z(context).I(new File(filePath));
            isRemoteUrl = false;
        } else if (url.startsWith("asset://")) {
            String assetPath = url.substring("asset://".length());
            assetPath = resolveAssetPath(assetPath);
            requestCreator = Picasso.Z(context).K("file:///android_asset/" + assetPath);
            isRemoteUrl = false;
        } else if (url.startsWith("/")) {
            requestCreator = Picasso.Z(context).I(new File(url));
            isRemoteUrl = false;
        } else {
            // 不支持
            callback.onLoadFailed(new RuntimeException("loadImage: unsupported url format, not loading image"), null);
            return;
        }
        // Preloading applies only to remote URLs; a local URL with needPreload set falls through
        // to a direct load.
        if (needPreload && isRemoteUrl) {
            requestCreator.j0("dynamic/preloadImage");
            ImagePreloadManager.getInstance().preLoadImage(key, url, requestCreator, callback);
        } else {
            // A sceneID extra is cast to String and passed to j0; the preload branch uses its own
            // fixed value instead.
            if (extras != null && extras.containsKey("sceneID")) {
                String scene = (String) extras.get("sceneID");
                requestCreator.j0(scene);
            }
            requestCreator.K(callback);
        }
    }

    @Override
    public final void onImageReady(String url, ImageDownloadCallback callback, int width, int height, HashMap extras, boolean needPreload) {
        // Passes a null key, which the preload branch forwards to ImagePreloadManager.
        onImageLoad(null, url, callback, width, height, extras, needPreload);
    }

    @Override
    public final void loadImage(String imageUrl, int width, int height, ImageLoadCallback callback) {
        Logger2.logInfo("AbsPathImageLoader", "loadImage with callback ,url=%s", imageUrl);
        presenter.loadImage(imageUrl, width, height, callback);
    }

    /**
     * 创建Picasso请求，尝试优化url
     *
     * @param width    宽度
     * @param height   高度
     * @param imageUrl 图片url
     * @return Picasso请求
     */
    public final b0 createPicassoRequest(int width, int height, String imageUrl) {
        String optimizedUrl = resolveUrl(imageUrl);
        // 图片裁剪策略
        if (DynamicLayoutConfig.getEnableImageCropSize()) {
            String usedUrl = !TextUtils.isEmpty(optimizedUrl) ? optimizedUrl : imageUrl;
            b0 rc = Picasso.Z(context).K(usedUrl);
            // 按尺寸裁剪
            if (width > 0 && height > 0) {
                rc.V(width, height);
            }
            return rc;
        } else {
            b0 rc;
            // picasso创建请求路线
            if (optimizedUrl != null && !TextUtils.equals(imageUrl, optimizedUrl)) {
                rc = Picasso.Z(context).K(optimizedUrl);
            } else {
                rc = Picasso.Z(context).K(imageUrl);
                if (width > 0 && height > 0) {
                    rc.V(width, height);
                }
            }
            return rc;
        }
    }

    // 子类复写，对图片url进行处理
    public abstract String resolveUrl(@NonNull String origin);

    // 子类复写，解析本地文件路径
    public abstract String resolveFilePath(@NonNull String filePath);

    // 子类复写，解析asset目录下的路径
    public abstract String resolveAssetPath(@NonNull String assetRelativePath);

}
