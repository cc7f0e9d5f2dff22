/*
 * Holds the lightBg color of a window-recommendation product tag, converted by
 * CommonUtils.parseColor from the "lightBg" key.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemCampaignProductTagWindowRecommendationColor {
    private int lightBg;

    /**
     * A null map leaves lightBg at 0; any other keys in the map are ignored.
     */
    public static SystemCampaignProductTagWindowRecommendationColor fromMap(Map<String, Object> data) {
        SystemCampaignProductTagWindowRecommendationColor systemCampaignProductTagWindowRecommendationColor =
                new SystemCampaignProductTagWindowRecommendationColor();
        if (data == null) {
            return systemCampaignProductTagWindowRecommendationColor;
        }
        systemCampaignProductTagWindowRecommendationColor.lightBg = CommonUtils.parseColor(data.get("lightBg"));
        return systemCampaignProductTagWindowRecommendationColor;
    }

    public int getLightBg() {
        return lightBg;
    }

    public void setLightBg(int lightBg) {
        this.lightBg = lightBg;
    }
}
