/*
 * Saves a TextPackage as JSON in a per-locale folder under the provider's cache directory for
 * cacheKey. It writes string.json.tmp first and then renames it to string.json, reporting the
 * rename result to the monitor.
 */
package com.rallavik.android.i18n.client;

import com.google.gson.Gson;
import com.dianping.nvnetwork.cache.CommonUtils;
import com.dianping.video.model.VideoSdkUtils;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.rallavik.android.i18n.monitor.TextPackageInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class ResourceWriter implements Runnable {

    public static final Gson gson = new Gson();

    public final String cacheKey;

    public final String locale;

    public final TextPackage textPackage;

    public final TextPackageInfo monitor;

    public ResourceWriter(String cacheKey, String locale, TextPackage textPackage, TextPackageInfo monitor) {
        this.cacheKey = cacheKey;
        this.locale = locale;
        this.textPackage = textPackage;
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // 创建资源目录
        File dir = MLocale.getProvider().getCacheDir(this.cacheKey);
        File dirFile = new File(dir, this.locale);
        // mkdir creates only one level, so the cache directory must already exist. If creation
        // fails, run returns without writing or reporting to the monitor.
        if (!dirFile.exists()) { // 如果目录不存在,创建目录
            if (!dirFile.mkdir()) { // 创建目录失败, 不创建文件
                return;
            }
        }
        File file = new File(dirFile, "string.json.tmp");
        // 写入文件
        try (FileWriter fileWriter = new FileWriter(file)) {
            gson.toJson(this.textPackage, fileWriter);
        } catch (IOException io) {
            VideoSdkUtils.logWarn("写入资源失败:{0}", io, file);
            // A write failure is logged but not reported to the monitor, and the temp file is left
            // in place.
            return;
        }
        // 将临时文件重命名
        if (!file.renameTo(new File(dirFile, "string.json"))) {
            VideoSdkUtils.logFormattedWarn("保存资源失败:{0}", file);

            CommonUtils.reportBundleUpdateFailure(monitor, "-1013");
        } else {
            CommonUtils.reportBundleUpdateSuccess(monitor);
        }
    }
}
