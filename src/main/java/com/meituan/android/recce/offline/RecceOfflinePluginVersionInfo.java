/*
 * Gson-mapped minimum and maximum plugin version for one plugin.
 * RecceOfflineInfo.pluginVersionCompatible passes both bounds to
 * RecceOfflineUtils.isVersionInRange as the range the installed version must fall in.
 */
package com.meituan.android.recce.offline;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Recce 离线包plugin版本信息
 */
@Keep
public class RecceOfflinePluginVersionInfo implements Serializable {
    private static final long serialVersionUID = 1268166728165264265L;

    /**
     * Both bounds are null when their JSON keys are absent, and they reach the range check
     * unchanged.
     */
    @SerializedName("max_plugin_version")
    private String maxPluginVersion;

    @SerializedName("min_plugin_version")
    private String minPluginVersion;

    public String getMaxPluginVersion() {
        return maxPluginVersion;
    }

    public String getMinPluginVersion() {
        return minPluginVersion;
    }

    public void setMaxPluginVersion(String maxPluginVersion) {
        this.maxPluginVersion = maxPluginVersion;
    }

    public void setMinPluginVersion(String minPluginVersion) {
        this.minPluginVersion = minPluginVersion;
    }

    @Override
    public String toString() {
        return "RecceOfflinePluginBean{" +
                "maxPluginVersion='" + maxPluginVersion + '\'' +
                ", minPluginVersion='" + minPluginVersion +
                "";
    }
}
