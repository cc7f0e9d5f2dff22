package com.meituan.metrics.config;

import org.json.JSONObject;

/**
 * The second form of the metrics remote config: the response sampler's config, whose "pageSR"
 * object gives a sample rate per page and whose "sr" is the rate of every other page.
 */
public final class MetricsRemoteConfigV2 {

    public final JSONObject responseConfig;

    public MetricsRemoteConfigV2(JSONObject responseConfig) {
        this.responseConfig = responseConfig;
    }

    /**
     * The page's sample rate from 0 to 1; 0 without a response config.
     */
    public float getResponsePageSR(String pageName) {
        if (responseConfig == null) {
            return 0f;
        }
        JSONObject pageRates = responseConfig.optJSONObject("pageSR");
        if (pageRates != null && pageName != null && pageRates.has(pageName)) {
            return (float) pageRates.optDouble(pageName, 0d);
        }
        return (float) responseConfig.optDouble("sr", 0d);
    }
}
