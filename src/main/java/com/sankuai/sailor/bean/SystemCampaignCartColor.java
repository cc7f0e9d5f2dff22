/*
 * Holds the freeDelivery and newFreeDelivery cart colors, each converted by CommonUtils.parseColor
 * from the key of the same name.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemCampaignCartColor {

    private int freeDelivery;
    private int newFreeDelivery;

    /**
     * A null map returns an instance with both colors 0; otherwise both keys are read, present or
     * not, and any other keys are ignored.
     */
    public static SystemCampaignCartColor fromMap(Map<String, Object> data) {
        SystemCampaignCartColor cartColor = new SystemCampaignCartColor();
        if (data == null) {
            return cartColor;
        }

        cartColor.freeDelivery = CommonUtils.parseColor(data.get("freeDelivery"));
        cartColor.newFreeDelivery = CommonUtils.parseColor(data.get("newFreeDelivery"));
        return cartColor;
    }

    public int getFreeDelivery() {
        return freeDelivery;
    }

    public int getNewFreeDelivery() {
        return newFreeDelivery;
    }

    public void setFreeDelivery(int freeDelivery) {
        this.freeDelivery = freeDelivery;
    }

    public void setNewFreeDelivery(int newFreeDelivery) {
        this.newFreeDelivery = newFreeDelivery;
    }
}
