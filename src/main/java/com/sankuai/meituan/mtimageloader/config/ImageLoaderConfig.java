/*
 * Holds process-wide static settings for the image loader: the context, the loader, the resize
 * width, the retry count, an enabled flag and a list of CDN hosts. init stores the context and
 * registers a Horn listener for "cdn_resize_host_whitelist". That listener parses the pushed JSON
 * as CDNConfig, replaces the host list when the new list is non-empty, and saves the raw JSON in
 * CipStorage under "cdn_host". getCdnHosts reads that saved JSON back only when cdnHosts is null.
 * Both paths append hosts through addCdnHost, which skips empty and duplicate names. The width,
 * retry and enabled setters take no argument and write fixed values of 720, 5 and true.
 */
package com.sankuai.meituan.mtimageloader.config;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.Gson;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.meituan.mtimageloader.listener.ImageListener;
import com.sankuai.waimai.picasso_loader.PicassoImageLoader;

import java.util.List;

public final class ImageLoaderConfig {
    public static List<String> cdnHosts = android.support.v4.media.session.b.b();
    public static Context context;
    public static int resizeMaxWidth;
    public static PicassoImageLoader imageLoader;

    /**
     * Opened with SecurityHelper's context rather than the one passed to init, so it does not
     * depend on init having run.
     */
    public static final CipStorage cdnConfigStorage = CipStorage.getInstance(SecurityHelper.getContext(), 2, "waimai_cdn_config");

    public static int maxRetryCount;
    public static boolean enabled;

    public static void init(Context appContext) {
        context = appContext;


        // 初始化CDN域名配置Horn
        Horn.register("cdn_resize_host_whitelist", new HornCallback() {
            @Override
            public void onChanged(boolean isExist, String newStr) {
                // A missing or empty config leaves both the current hosts and the saved JSON
                // untouched.
                if (!isExist || TextUtils.isEmpty(newStr)) {
                    return;
                }
                try {
                    CDNConfig cdnConfig = new Gson().fromJson(newStr, CDNConfig.class);
                    // 如果hosts有值, 将历史保存的值清除
                    if (cdnConfig.hosts != null && cdnConfig.hosts.size() > 0) {
                        List<String> hosts = cdnHosts;
                        if (hosts != null) {
                            hosts.clear();
                        }
                    }
                    for (String host : cdnConfig.hosts) {
                        addCdnHost(host);
                    }
                    // 持久化保存
                    cdnConfigStorage.setString("cdn_host", newStr);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public static int getResizeMaxWidth() {
        return resizeMaxWidth;
    }

    public static void setResizeMaxWidth() {
        ImageLoaderConfig.resizeMaxWidth = 720;
    }

    public static void setEnabled() {
        ImageLoaderConfig.enabled = true;
    }

    public static ImageListener getImageLoader() {
        return imageLoader;
    }

    public static void setImageLoader(PicassoImageLoader imageLoader) {
        ImageLoaderConfig.imageLoader = imageLoader;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setMaxRetryCount() {
        ImageLoaderConfig.maxRetryCount = 5;
    }

    public static int getMaxRetryCount() {
        return maxRetryCount;
    }

    public static Context getContext() {
        return context;
    }

    public static List<String> getCdnHosts() {
        // The restore from storage runs only while the list is null, and the restored hosts go
        // through addCdnHost, which creates the list first.
        if (cdnHosts == null) {
            // 从本地缓存恢复CDN域名
            String cdnCache = cdnConfigStorage.getString("cdn_host", "");
            if (!TextUtils.isEmpty(cdnCache)) {
                try {
                    CDNConfig cdnConfig = new Gson().fromJson(cdnCache, CDNConfig.class);
                    for (String host : cdnConfig.hosts) {
                        addCdnHost(host);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return cdnHosts;
    }

    public static void addCdnHost(String cdnHost) {
        if (TextUtils.isEmpty(cdnHost)) {
            return;
        }
        if (cdnHosts == null) {
            cdnHosts = android.support.v4.media.session.b.b();
        }
        // Duplicates are ignored by a contains check, so the same host pushed twice is stored
        // once.
        if (!cdnHosts.contains(cdnHost)) {
            cdnHosts.add(cdnHost);
        }
    }
}
