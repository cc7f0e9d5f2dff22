/*
 * Prepares an image URL for preloading and posts a PreloadImageTask, bound to the current
 * activity, to the main thread. Whether the URL ends in ".gif" picks the disk cache strategy. URLs
 * without "@style=" may be rewritten for WebP and then go through CdnResizeUtil.resizeUrl. Nothing
 * happens for an empty URL or when no activity is current.
 */
package com.sankuai.sailor.flash.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sankuai.meituan.mtimageloader.utils.CdnResizeUtil;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.squareup.picasso.DiskCacheStrategy;

import java.util.Arrays;
import java.util.List;

/**
 * 图片预加载
 */
public final class ImagePreloader {

    public static final List<String> IMAGE_SUFFIXES = Arrays.asList(".jpg", ".png", ".jpeg", ".JPG", ".PNG", ".JPEG");
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void preloadImage(int width, int height, String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
        if(activity == null){
            return;
        }
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        // Only the last four characters decide GIF handling, compared ignoring case, and only for
        // URLs longer than 5 characters. So "img.GIF" gets SOURCE, while "img.gif?x=1" keeps ALL.
        if (url.length() > 5) {
            String lastFourChars = url.substring(url.length() - 4);
            if (lastFourChars.equalsIgnoreCase(".gif")) {
                diskCacheStrategy = DiskCacheStrategy.SOURCE;
            }
        }
        if (!TextUtils.isEmpty(url) && !url.contains("@style=")) {
            String newUrl = null;
            boolean supportWebp = false;
            if (HornConfigManager.getInstance().isAndroidWebpEnabled() &&
                    !TextUtils.isEmpty(url) && url.contains("imagehost.example/")) {
                boolean isGif = url.toLowerCase().contains(".gif");
                boolean isWebp = url.toLowerCase().contains(".webp") || url.contains("@format=webp");
                // GIFs and URLs already in WebP are left unchanged.
                if (!isGif && !isWebp) {
                    for (String suffix : IMAGE_SUFFIXES) {
                        // A URL that already ends in a listed suffix is kept and resized with
                        // supportWebp true. Otherwise ".webp" is appended after each occurrence of
                        // the first listed suffix found in the URL, so "p.png?w=1" becomes
                        // "p.png.webp?w=1", and supportWebp stays false.
                        if (url.endsWith(suffix)) {
                            newUrl = url;
                            supportWebp = true;
                            break;
                        }
                    }
                    if (newUrl == null) {
                        for (String suffix : IMAGE_SUFFIXES) {
                            if (url.contains(suffix)) {
                                newUrl = url.replace(suffix, suffix + ".webp");
                                break;
                            }
                        }
                    }
                }
            }
            if (newUrl == null || TextUtils.isEmpty(url)) {
                newUrl = url;
            }
            url = CdnResizeUtil.resizeUrl(newUrl, 0, 0, 0, 80, null, supportWebp);
        }
        // Posting to the main handler lets preloadImage be called from any thread. width and
        // height are in dp and are converted to pixels by the task.
        MAIN_HANDLER.post(new PreloadImageTask(activity,url,diskCacheStrategy, width, height));
    }

}
