/*
 * Describes one offline package version and decides whether it fits the running client. compatible
 * combines three checks: prop major and minor version, a fixed SDK version against a min/max
 * range, and each declared plugin's installed version against its own range. All three are skipped
 * when PushMiscUtils.isRecceOfflineCompatible returns false. saveToRecceOfflineFile attaches this
 * info to the cached bundle with the same name and version, and the other members are Gson-mapped
 * fields with accessors.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recce bundle离线信息
 */
@Keep
public class RecceOfflineInfo implements Serializable {
    private static final long serialVersionUID = 3999308552576176495L;

    private String version;

    /**
     * -1 marks the field as absent in JSON; propVersionCompatible then substitutes a default.
     */
    @SerializedName("prop_major_version")
    private int propMajorVersion = -1;

    @SerializedName("prop_minor_version")
    private int propMinorVersion = -1;

    @SerializedName("prop_patch_version")
    private int propPatchVersion = -1;

    /**
     * Nested map of lists of string maps, stored and returned as is; nothing in this class reads
     * its contents.
     */
    @SerializedName("md5")
    private HashMap<String, List<HashMap<String, String>>> md5;

    /**
     * Keyed by plugin name; each key is looked up in the map returned by
     * RecceOfflineUtils.getPluginVersions.
     */
    @SerializedName("android_plugin_info")
    private HashMap<String, RecceOfflinePluginVersionInfo> pluginInfo;
    /**
     * 离线包业务信息 key:biz
     */
    @SerializedName("biz")
    private Map<String, Object> biz;

    @SerializedName("android_min_recce_sdk_version")
    private String minRecceSdkVersion;
    @SerializedName("android_max_recce_sdk_version")
    private String maxRecceSdkVersion;

    /**
     * @param context context
     * @return 离线包信息是否兼容
     */
    public boolean compatible(Context context) {
        // When that check returns false, the result is true without evaluating any version rule.
        if (!PushMiscUtils.isRecceOfflineCompatible(context)) {
            return true;
        }
        // && short-circuits in the order prop, SDK, plugin, so later checks are skipped after the
        // first failure.
        return propVersionCompatible() && recceSDKVersionCompatible() && pluginVersionCompatible();
    }

    public Map<String, Object> getBiz() {
        return biz;
    }

    public String getMaxRecceSdkVersion() {
        return maxRecceSdkVersion;
    }

    public HashMap<String, List<HashMap<String, String>>> getMd5() {
        return md5;
    }

    public String getMinRecceSdkVersion() {
        return minRecceSdkVersion;
    }

    public HashMap<String, RecceOfflinePluginVersionInfo> getPluginInfo() {
        return pluginInfo;
    }

    public int getPropMajorVersion() {
        return propMajorVersion;
    }

    public int getPropMinorVersion() {
        return propMinorVersion;
    }

    public int getPropPatchVersion() {
        return propPatchVersion;
    }

    public String getVersion() {
        return version;
    }

    /**
     * @return plugin版本信息是否兼容
     */
    public boolean pluginVersionCompatible() {
        HashMap<String, RecceOfflinePluginVersionInfo> pluginInfo = getPluginInfo();
        // Declaring no plugins, as null or an empty map, counts as compatible.
        if (pluginInfo == null || pluginInfo.size() == 0) {
            return true;
        }

        String pluginPkgPrefixDesc = "";
        Map<String, String> pluginVersions = RecceOfflineUtils.getPluginVersions(pluginPkgPrefixDesc);
        for (Map.Entry<String, RecceOfflinePluginVersionInfo> pluginEntry : pluginInfo.entrySet()) {
            RecceOfflinePluginVersionInfo pluginVersionInfo = pluginEntry.getValue();
            // A null range entry is skipped rather than failing the check.
            if (pluginVersionInfo == null) {
                continue;
            }

            String pluginName = pluginEntry.getKey();
            // A plugin missing from the installed map is compared as the literal string "null".
            String pluginVersion = pluginVersions.get(pluginName);
            if (!RecceOfflineUtils.isVersionInRange(
                    (pluginVersion == null ? "null" : pluginVersion),
                    pluginVersionInfo.getMinPluginVersion(),
                    pluginVersionInfo.getMaxPluginVersion())) {
                // A single out-of-range plugin fails the whole check.
                return false;
            }
        }
        return true;
    }

    /**
     * @return prop版本信息是否兼容
     */
    public boolean propVersionCompatible() {
        // Unset (negative) values become major 1 and minor 13, so a package without prop fields
        // passes. The rule is major exactly 1 and minor at most 13: 1.12 passes, while 1.14 and
        // 2.0 fail; the patch value is ignored.
        int majorVersion = propMajorVersion < 0 ? 1 : propMajorVersion;
        int minorVersion = propMinorVersion < 0 ? 13 : propMinorVersion;

        return minorVersion <= 13 && (1 == majorVersion);
    }

    /**
     * @return sdk版本信息是否兼容
     */
    public boolean recceSDKVersionCompatible() {
        // The SDK version is a fixed literal compared against this package's min and max bounds.
        String recceVersion = "1.32.7.0";
        return RecceOfflineUtils.isVersionInRange(recceVersion, getMinRecceSdkVersion(), getMaxRecceSdkVersion());
    }

    /**
     * 保存信息
     */
    public void saveToRecceOfflineFile(Context context, String bundleName) {
        // Nothing is saved without a version, because the cached bundle is looked up by name and
        // version.
        if (TextUtils.isEmpty(version)) {
            return;
        }

        RecceOfflineFile2 bundle = BundleCacheManager.getBundle(context, bundleName, version);
        // If no cached bundle exists for that name and version, the info is not stored anywhere.
        if (bundle != null) {
            bundle.setInfo(context, this);
        }
    }

    public void setBiz(Map<String, Object> biz) {
        this.biz = biz;
    }

    public void setMaxRecceSdkVersion(String maxRecceSdkVersion) {
        this.maxRecceSdkVersion = maxRecceSdkVersion;
    }

    public void setMd5(HashMap<String, List<HashMap<String, String>>> md5) {
        this.md5 = md5;
    }

    public void setMinRecceSdkVersion(String minRecceSdkVersion) {
        this.minRecceSdkVersion = minRecceSdkVersion;
    }

    public void setPluginInfo(HashMap<String, RecceOfflinePluginVersionInfo> pluginInfo) {
        this.pluginInfo = pluginInfo;
    }

    public void setPropMajorVersion(int propMajorVersion) {
        this.propMajorVersion = propMajorVersion;
    }

    public void setPropMinorVersion(int propMinorVersion) {
        this.propMinorVersion = propMinorVersion;
    }

    public void setPropPatchVersion(int propPatchVersion) {
        this.propPatchVersion = propPatchVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "RecceOfflineInfo{" +
                "version='" + version + '\'' +
                ", propMajorVersion=" + propMajorVersion +
                ", propMinorVersion=" + propMinorVersion +
                ", propPatchVersion=" + propPatchVersion +
                "" + md5 +
                ", pluginInfo=" + pluginInfo +
                ", minRecceSdkVersion='" + minRecceSdkVersion + '\'' +
                ", maxRecceSdkVersion='" + maxRecceSdkVersion +
                "";
    }
}
