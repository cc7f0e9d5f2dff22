/*
 * Resolves a template URL to an input stream. It tries an app asset for URLs starting with assets;
 * otherwise it tries the LayoutFileManager file cache and then, for templates only, the supplied
 * loader. LoadResult records the source in type, the stream on success and an error message
 * otherwise. Freshly fetched bytes go to a CacheWriteTask so later loads can hit the cache.
 */
package com.meituan.android.dynamiclayout.controller.task;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.camera.camera2.internal.n0;

import com.meituan.android.dynamiclayout.adapters.LayoutLoaderAdapter;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.LayoutFileManager;
import com.sankuai.android.jarvis.c;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Tải mẫu từ asset, bộ nhớ đệm hoặc mạng.
 */
public final class ResourceLoader {

    public final Context context;

    public ResourceLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty result (type 0, null stream, null error) for an empty URL. It does the same
     * when the URL is not cached and template is false.
     */
    public final LoadResult load(String url, DynamicData data, boolean template, LayoutFileManager.LayoutCallback layoutLoader) {
        LoadResult result = new LoadResult();
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        if (url.startsWith("assets")) {
            // 1: asset cục bộ
            result.type = 1;
            String fileName = Uri.parse(url).getPath();
            if (fileName != null && fileName.length() > 1 && fileName.startsWith("/")) {
                fileName = fileName.substring(1);
            }
            if (fileName != null) {
                try {
                    final AssetManager assets = context.getResources().getAssets();
                    result.stream = assets.open(fileName);
                } catch (Exception e) {
                    result.error = n0.a(e, new StringBuilder("读取本地asset异常，"));
                }
            } else {
                result.error = "模版链接为空";
            }
        } else {
            final InputStream is = LayoutFileManager.getInstance(context).readCache(url);
            if (is != null) {
                result.stream = is;
                // 4: bộ nhớ đệm cục bộ
                result.type = 4;
            }
            if (is == null) {
                if (template) {
                    if (layoutLoader == null) {
                        result.error = "layoutLoader == null";
                    } else {
                        // 5: tải qua mạng
                        result.type = 5;
                        final byte[] bytes = layoutLoader.getBytes(data);
                        if (bytes != null && bytes.length > 0) {
                            result.stream = new ByteArrayInputStream(bytes);
                            Runnable task = new CacheWriteTask(this, url, bytes);
                            c.u().execute(task);
                        } else {
                            result.error = layoutLoader.error();
                            // The adapter is released only when the fetch returned no bytes.
                            if (layoutLoader instanceof LayoutLoaderAdapter)
                                ((LayoutLoaderAdapter) layoutLoader).release();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * stream is null whenever loading failed; type is 0 when no source was tried, 1 for asset, 4
     * for cache, 5 for network.
     */
    public static final class LoadResult {
        public InputStream stream;
        public int type;
        public String error;
    }
}
