package com.sankuai.sailor.data.analysis;

/**
 * The Horn hook of the data analysis: HornConfigManager hands it every new config.
 */
public final class DAT {
    public static final DAT INSTANCE = new DAT();

    public static DAT getInstance() {
        return INSTANCE;
    }

    public final void updateHornConfig(org.json.JSONObject hornAllConfig) {
        DataAnalysisManager.reportJson(hornAllConfig);
    }
}
