/*
 * Holds a bundle's offline configuration deserialized by Gson: a raw version string that may list
 * several comma-separated entries, and a cache mode. getVersion splits the string and keeps only
 * entries from which RecceOfflineUtils.extractVersion gets a non-empty result. isVersionValid
 * reduces that to whether at least one such entry exists.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.recce.utils.AppUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Recce bundle离线信息
 */
@Keep
public class RecceOfflineBundleInfo implements Serializable {
    private static final long serialVersionUID = 4082608244660040230L;
    private static final String TAG = "RecceOfflineBundleInfo";

    @SerializedName("version")
    private String version;

    /**
     * 缓存策略
     */
    @SerializedName("mode")
    private String mode = "";

    /**
     * Named values for the mode field; nothing in this class checks mode against them.
     */
    public static final String MODE_CACHE_ONLY = "cache_only";

    public static final String MODE_SPECIFIED_ONLY = "specified_only";

    public RecceOfflineBundleInfo() {
    }

    public RecceOfflineBundleInfo(String version) {
        this.version = version;
    }

    public String getMode() {
        return mode;
    }

    /**
     * 获取原来的版本号
     */
    public String getOriginVersion() {
        return version;
    }

    /**
     * 按逗号拆分出的多个版本号
     */
    public List<String> getVersion(Context context) {
        // A null or empty version returns null, not an empty list.
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        // split drops trailing empty entries, e.g. "a,b," yields two items, but a leading comma
        // still yields an empty first item, which then fails extraction.
        String[] versionArray = version.split(",");
        if (versionArray == null || versionArray.length == 0) {
            return null;
        }
        List<String> versionList = new ArrayList<>();
        for (String itemVersion : versionArray) {
            String itemInfo = RecceOfflineUtils.extractVersion(itemVersion);
            // An entry with no extractable version throws in debuggable builds and is skipped
            // otherwise, so a release build can return an empty list.
            if (TextUtils.isEmpty(itemInfo)) {
                if (AppUtils2.isDebuggable(context)) {
                    throw new IllegalArgumentException("存在不合法的版本号 " + version);
                }
                continue;
            }
            // The original entry is kept, not the value extractVersion returned.
            versionList.add(itemVersion);
        }
        return versionList;
    }

    public boolean isVersionValid(Context context) {
        List<String> versions = getVersion(context);
        // True only if at least one entry survived; both null and an empty list count as invalid.
        return versions != null && versions.size() > 0;
    }

    @Override
    public String toString() {
        return "RecceOfflineBundleInfo{" +
                "version='" + version +
                "', mode='" + mode +
                "";
    }
}
