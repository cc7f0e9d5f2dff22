/*
 * Holds the lightBg and fgOnLight colors of a free-delivery product tag, each converted by
 * CommonUtils.parseColor.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemCampaignProductTagFreeDeliveryColor {

    private int lightBg;

    private int fgOnLight;

    /**
     * A null map returns both colors as 0; otherwise both keys are read whether or not they are
     * present, and any other keys are ignored. This reads only two of the six keys that
     * SystemCampaignFreeDeliveryColor reads.
     */
    public static SystemCampaignProductTagFreeDeliveryColor fromMap(Map<String, Object> data) {
        SystemCampaignProductTagFreeDeliveryColor systemCampaignProductTagFreeDeliveryColor =
                new SystemCampaignProductTagFreeDeliveryColor();
        if (data == null) {
            return systemCampaignProductTagFreeDeliveryColor;
        }

        systemCampaignProductTagFreeDeliveryColor.lightBg = CommonUtils.parseColor(data.get("lightBg"));
        systemCampaignProductTagFreeDeliveryColor.fgOnLight = CommonUtils.parseColor(data.get("fgOnLight"));
        return systemCampaignProductTagFreeDeliveryColor;
    }

    public int getFgOnLight() {
        return fgOnLight;
    }

    public int getLightBg() {
        return lightBg;
    }

    public void setFgOnLight(int fgOnLight) {
        this.fgOnLight = fgOnLight;
    }

    public void setLightBg(int lightBg) {
        this.lightBg = lightBg;
    }
}
