package com.sankuai.sailor.data.analysis.utils;

import com.sankuai.sailor.baseadapter.horn.HornConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cloud switch and package list of the data analysis, taken from the "dataAnalysis" entry of
 * the Horn config. The last config seen is kept in AnalysisStorage for the next launch.
 */
public final class AnalysisConfigManager {
    public static final String CONFIG_KEY = "dataAnalysis";

    public static volatile CloudConfig cloudConfig = new CloudConfig(false, Collections.<String>emptyList());

    private AnalysisConfigManager() {
    }

    public static final class CloudConfig {
        public final boolean enable;
        /** Package names to look for, in order; a package's id is its position plus one. */
        public final List<String> packages;

        public CloudConfig(boolean enable, List<String> packages) {
            this.enable = enable;
            this.packages = packages;
        }
    }

    public static CloudConfig getCloudConfig() {
        return cloudConfig;
    }

    /**
     * Takes the stored config first, then the Horn config already loaded in this process.
     */
    public static void initDataAnalysisHorn() {
        String stored = AnalysisStorage.getConfig();
        if (stored != null) {
            try {
                cloudConfig = parse(new JSONObject(stored));
            } catch (Exception ignore) {
                // a broken stored config is replaced by the next Horn config
            }
        }
        parseDataAnalysisConfig(HornConfigManager.getInstance().getHornAllConfig());
    }

    /**
     * Reads the "dataAnalysis" entry of a whole Horn config; without one the config in force
     * stays.
     */
    public static void parseDataAnalysisConfig(JSONObject hornAllConfig) {
        if (hornAllConfig == null) {
            return;
        }
        JSONObject config = hornAllConfig.optJSONObject(CONFIG_KEY);
        if (config == null) {
            return;
        }
        cloudConfig = parse(config);
        AnalysisStorage.saveConfig(config.toString());
    }

    static CloudConfig parse(JSONObject config) {
        List<String> packages = new ArrayList<>();
        JSONArray array = config.optJSONArray("packages");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                packages.add(array.optString(i));
            }
        }
        return new CloudConfig(config.optBoolean("enable", false), packages);
    }
}
