/*
 * Holds the darkBg color of a window-discount product tag, converted by CommonUtils.parseColor
 * from the "darkBg" key.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemCampaignProductTagWindowDiscountColor {

    private int darkBg;

    /**
     * A null map leaves darkBg at 0; any other keys in the map are ignored.
     */
    public static SystemCampaignProductTagWindowDiscountColor fromMap(Map<String, Object> data) {
        SystemCampaignProductTagWindowDiscountColor systemCampaignProductTagWindowDiscountColor =
                new SystemCampaignProductTagWindowDiscountColor();
        if (data == null) {
            return systemCampaignProductTagWindowDiscountColor;
        }
        systemCampaignProductTagWindowDiscountColor.darkBg = CommonUtils.parseColor(data.get("darkBg"));
        return systemCampaignProductTagWindowDiscountColor;
    }

    public int getDarkBg() {
        return darkBg;
    }

    public void setDarkBg(int darkBg) {
        this.darkBg = darkBg;
    }
}
