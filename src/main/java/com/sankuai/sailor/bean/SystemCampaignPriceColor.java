/*
 * Holds three price colors, finalPrice, newFinalPrice and lightBg, each converted by
 * CommonUtils.parseColor from the key of the same name.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemCampaignPriceColor {

    private int finalPrice;
    private int lightBg;
    private int newFinalPrice;

    /**
     * SystemCampaign calls this with whatever sits under "price", possibly null; in that case no
     * key is read and all three colors stay 0.
     */
    public static SystemCampaignPriceColor fromMap(Map<String, Object> data) {
        SystemCampaignPriceColor campaignPriceColor = new SystemCampaignPriceColor();
        if (data == null) {
            return campaignPriceColor;
        }

        campaignPriceColor.finalPrice = CommonUtils.parseColor(data.get("finalPrice"));
        campaignPriceColor.newFinalPrice = CommonUtils.parseColor(data.get("newFinalPrice"));
        campaignPriceColor.lightBg = CommonUtils.parseColor(data.get("lightBg"));
        return campaignPriceColor;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public int getLightBg() {
        return lightBg;
    }

    public int getNewFinalPrice() {
        return newFinalPrice;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setLightBg(int lightBg) {
        this.lightBg = lightBg;
    }

    public void setNewFinalPrice(int newFinalPrice) {
        this.newFinalPrice = newFinalPrice;
    }
}
