/*
 * Holds six free-delivery campaign colors, primary, fgOnWhite, lightBg, fgOnLight, mediumBg and
 * fgOnMedium, each converted by CommonUtils.parseColor from the key of the same name.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemCampaignFreeDeliveryColor {

    private int fgOnLight;

    private int fgOnMedium;

    private int fgOnWhite;

    private int lightBg;

    private int mediumBg;

    private int primary;

    /**
     * SystemCampaign passes its "freeDelivery" value here even when the key is absent, so a
     * campaign map without that key reaches the null branch and gets all six colors as 0 rather
     * than a null group.
     */
    public static SystemCampaignFreeDeliveryColor fromMap(Map<String, Object> data) {
        SystemCampaignFreeDeliveryColor systemCampaignFreeDeliveryColor = new SystemCampaignFreeDeliveryColor();
        if (data == null) {
            return systemCampaignFreeDeliveryColor;
        }

        // The six keys are independent of one another, so the order of these assignments has no
        // effect on the result, and keys not listed here are ignored.
        systemCampaignFreeDeliveryColor.primary = CommonUtils.parseColor(data.get("primary"));
        systemCampaignFreeDeliveryColor.fgOnWhite = CommonUtils.parseColor(data.get("fgOnWhite"));
        systemCampaignFreeDeliveryColor.lightBg = CommonUtils.parseColor(data.get("lightBg"));
        systemCampaignFreeDeliveryColor.fgOnLight = CommonUtils.parseColor(data.get("fgOnLight"));
        systemCampaignFreeDeliveryColor.mediumBg = CommonUtils.parseColor(data.get("mediumBg"));
        systemCampaignFreeDeliveryColor.fgOnMedium = CommonUtils.parseColor(data.get("fgOnMedium"));
        return systemCampaignFreeDeliveryColor;
    }

    public int getFgOnLight() {
        return fgOnLight;
    }

    public int getFgOnMedium() {
        return fgOnMedium;
    }

    public int getFgOnWhite() {
        return fgOnWhite;
    }

    public int getLightBg() {
        return lightBg;
    }

    public int getMediumBg() {
        return mediumBg;
    }

    public int getPrimary() {
        return primary;
    }

    public void setFgOnLight(int fgOnLight) {
        this.fgOnLight = fgOnLight;
    }

    public void setFgOnMedium(int fgOnMedium) {
        this.fgOnMedium = fgOnMedium;
    }

    public void setFgOnWhite(int fgOnWhite) {
        this.fgOnWhite = fgOnWhite;
    }

    public void setLightBg(int lightBg) {
        this.lightBg = lightBg;
    }

    public void setMediumBg(int mediumBg) {
        this.mediumBg = mediumBg;
    }

    public void setPrimary(int primary) {
        this.primary = primary;
    }
}
