/*
 * Holds the single mediumBg color of a discount product tag, converted by CommonUtils.parseColor;
 * a null map leaves it 0.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemCampaignProductTagDiscountColor {

    private int mediumBg;

    /**
     * Only the "mediumBg" key is read; any other keys in the map are ignored.
     */
    public static SystemCampaignProductTagDiscountColor fromMap(Map<String, Object> data) {
        SystemCampaignProductTagDiscountColor systemCampaignProductTagDiscountColor =
                new SystemCampaignProductTagDiscountColor();
        if (data == null) {
            return systemCampaignProductTagDiscountColor;
        }

        systemCampaignProductTagDiscountColor.mediumBg = CommonUtils.parseColor(data.get("mediumBg"));

        return systemCampaignProductTagDiscountColor;
    }

    public int getMediumBg() {
        return mediumBg;
    }

    public void setMediumBg(int mediumBg) {
        this.mediumBg = mediumBg;
    }
}
