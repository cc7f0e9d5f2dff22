/*
 * Holds the remote Compass configuration as Gson fills it, and its getters turn absent or
 * nonpositive fields into usable defaults. Collection getters replace a null field with an empty
 * mutable collection and store it back, so later callers get the same instance and anything added
 * to it stays. Scalar getters normalise values: the refresh interval comes back in milliseconds,
 * and the sample rate and version fall back to fixed defaults. The recovery section is returned as
 * is and is null when the payload omits it.
 */
package com.sankuai.sailor.compass.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class CompassDataBean {

    @SerializedName("fetchInterval")
    private int fetchInterval;

    @SerializedName("refreshInterval")
    private long refreshInterval;

    @SerializedName("sampleRate")
    private int sampleRate;

    @SerializedName("switchStatus")
    private int switchStatus;

    @SerializedName("version")
    private String version;

    @SerializedName("regions")
    private List<Map<String, String>> regions;

    @SerializedName("configs")
    private List<ConfigItem> configs;

    @SerializedName("commonConfig")
    private List<ConfigItem> commonConfig;

    @SerializedName("privateConfig")
    private List<ConfigItem> privateConfig;

    @SerializedName("activeStrategy")
    private Map<String, List<Map<String, Map<String, Integer>>>> activeStrategy;

    @SerializedName("recoveryConfig")
    private RecoveryConfig recoveryConfig;

    @SerializedName("onlyMainProcessWrite")
    private boolean onlyMainProcessWrite;

    public Map<String, List<Map<String, Map<String, Integer>>>> getActiveStrategy() {
        if (activeStrategy == null) {
            activeStrategy = new HashMap<>();
        }

        return activeStrategy;
    }

    public List<ConfigItem> getCommonConfig() {
        if (commonConfig == null) {
            commonConfig = new ArrayList<>();
        }

        return commonConfig;
    }

    public List<ConfigItem> getConfigs() {
        if (configs == null) {
            configs = new ArrayList<>();
        }

        return configs;
    }

    public int getFetchInterval() {
        return fetchInterval;
    }

    public List<ConfigItem> getPrivateConfig() {
        if (privateConfig == null) {
            privateConfig = new ArrayList<>();
        }

        return privateConfig;
    }

    public RecoveryConfig getRecoveryConfig() {
        return recoveryConfig;
    }

    /**
     * The field is read as seconds and converted to milliseconds, and zero or negative falls back
     * to three minutes: 60 gives 60000, and 0 or an omitted field gives 180000.
     */
    public long getRefreshInterval() {
        return refreshInterval <= 0 ? 3 * 60 * 1000L : refreshInterval * 1000L;
    }

    public List<Map<String, String>> getRegions() {
        if (regions == null) {
            regions = new ArrayList<>();
        }

        return regions;
    }

    /**
     * Zero or negative means 100, so an omitted field yields 100 rather than 0.
     */
    public int getSampleRate() {
        return sampleRate <= 0 ? 100 : sampleRate;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    /**
     * An absent or empty version reads as "0.0.0", so callers receive neither null nor an empty
     * string.
     */
    public String getVersion() {
        return TextUtils.isEmpty(version) ? "0.0.0" : version;
    }

    public boolean isOnlyMainProcessWrite() {
        return onlyMainProcessWrite;
    }
}
