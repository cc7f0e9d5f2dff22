/*
 * Thin wrapper over the CipStorage named "ocean_i18n". It reads and writes the cached i18n config
 * and its version, the last region, the preferred language tag and a test flag. It also creates
 * cache directories under that storage and probes the app's assets through the held Context.
 */
package com.rallavik.android.i18n;

import android.content.Context;

import com.dianping.video.model.VideoSdkUtils;
import com.meituan.android.cipstorage.CipStorage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class I18nPreferences {
    public final CipStorage preferences;
    public final Context context;

    public I18nPreferences(Context context) {
        preferences = CipStorage.getInstance(context, "ocean_i18n");
        this.context = context;
    }

    public String getConfigCache() {
        return preferences.getString("sailor_i18n_config_cache", "");
    }

    public int getConfigVersion() {
        // Returns 0 when no version has been saved yet.
        return preferences.getInteger("sailor_i18n_config_version", 0);
    }

    public void saveConfigCache(String value) {
        preferences.setString("sailor_i18n_config_cache", value);
    }

    public void saveConfigVersion(int version) {
        preferences.setInteger(version, "sailor_i18n_config_version");
    }

    public boolean isPreferTestEnabled() {
        return preferences.getBoolean("prefer_i18n_test", false);
    }

    /**
     * 保存 last_region，null 时保存空字符串
     *
     * @param region 区域
     */
    public void saveLastRegion(String region) {
        // Null is stored as "", so getLastRegion cannot tell a null save from an empty one.
        String safeRegion = region == null ? "" : region;
        VideoSdkUtils.logFormatted("saveLastRegion: {0}", safeRegion);
        preferences.setString("last_region", safeRegion);
    }

    /**
     * 获取 last_region
     *
     * @return 保存的 region，未设置时返回空字符串
     */
    public String getLastRegion() {
        String result = preferences.getString("last_region", "");
        VideoSdkUtils.logFormatted("getLastRegion: {0}", result);
        return result;
    }

    /**
     * 保存 prefer_language_tag
     *
     * @param lang 语言标签（原样保存）
     */
    public void savePreferLanguageTag(String lang) {
        VideoSdkUtils.logFormatted("setPreferLanguageTag lang ：{0} ", lang);
        preferences.setString("prefer_language_tag", lang);
    }

    /**
     * 获取 prefer_language_tag
     *
     * @return 存储的语言标签；未设置时返回空字符串
     */
    public String getPreferLanguageTag() {
        return preferences.getString("prefer_language_tag", "");
    }

    /**
     * 返回 preferLanguageTag，未设置时返回传入的默认值
     */
    public String getPreferLanguageTagOr(String defLanguageTag) {
        // Unlike getPreferLanguageTag, the caller's default comes back when nothing is stored,
        // e.g. getPreferLanguageTagOr("en") gives "en" before any tag is saved.
        return preferences.getString("prefer_language_tag", defLanguageTag);
    }


    /**
     * 获取 ocean_i18n 目录下的缓存目录
     *
     * @param filePath 文件路径
     * @return File 缓存目录，若创建失败则返回 null
     */
    public File getCacheDir(String filePath) {
        File cachePath = CipStorage.getStorageFile(context, "ocean_i18n", filePath);

        // An existing path is returned as is. Otherwise mkdirs also creates any missing parents,
        // and a false result yields null, so callers must check for null.
        if (cachePath.exists()) {
            return cachePath;
        }

        if (cachePath.mkdirs()) {
            return cachePath;
        }
        return null;
    }


    /**
     * 检查 assets 中是否存在指定文件
     *
     * @param filePath assets 相对路径
     * @return true 如果文件存在，否则 false
     */
    public boolean hasAsset(String filePath) {
        try {
            // Existence is tested by opening and immediately closing the stream; any IOException,
            // including a missing file, is reported as false.
            InputStream input = openAsset(filePath);
            input.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 打开 assets 文件输入流
     *
     * @param filePath assets 相对路径
     * @return InputStream 资源输入流
     * @throws IOException 如果资源不存在或读取失败
     */
    public InputStream openAsset(String filePath) throws IOException {
        // Paths are relative to the assets root, e.g. "config/i18n.json".
        return context.getAssets().open(filePath);
    }
}
