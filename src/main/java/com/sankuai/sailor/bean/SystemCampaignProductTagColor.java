/*
 * Holds four product-tag color groups, windowDiscount, windowRecommendation, discount and
 * freeDelivery, each parsed by its own class from a nested map. SystemCampaign builds this object
 * only when its "productTag" value is a map, and each group here is in turn built only when its
 * own value is a map.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemCampaignProductTagColor {

    private SystemCampaignProductTagDiscountColor discount;

    private SystemCampaignProductTagFreeDeliveryColor freeDelivery;

    private SystemCampaignProductTagWindowDiscountColor windowDiscount;

    private SystemCampaignProductTagWindowRecommendationColor windowRecommendation;

    /**
     * A null map returns an instance with all four groups null. Example: {"discount": {},
     * "freeDelivery": "x"} sets only discount, built from an empty map; freeDelivery stays null
     * since its value is a string, and both window groups stay null because their keys are
     * missing.
     */
    public static SystemCampaignProductTagColor fromMap(Map<String, Object> data) {
        SystemCampaignProductTagColor systemCampaignProductTagColor = new SystemCampaignProductTagColor();
        if (data == null) {
            return systemCampaignProductTagColor;
        }
        Object windowDiscountObject = data.get("windowDiscount");
        // Unlike SLThemeToken, an empty map passes this check and still yields a group object
        // whose colors come from parseColor on absent keys.
        if (windowDiscountObject instanceof Map) {
            systemCampaignProductTagColor.windowDiscount = SystemCampaignProductTagWindowDiscountColor
                    .fromMap((Map<String, Object>) windowDiscountObject);
        }

        Object windowRecommendationObject = data.get("windowRecommendation");
        if (windowRecommendationObject instanceof Map) {
            systemCampaignProductTagColor.windowRecommendation = SystemCampaignProductTagWindowRecommendationColor
                    .fromMap((Map<String, Object>) windowRecommendationObject);
        }

        Object discountObject = data.get("discount");
        if (discountObject instanceof Map) {
            systemCampaignProductTagColor.discount = SystemCampaignProductTagDiscountColor
                    .fromMap((Map<String, Object>) discountObject);
        }

        Object freeDeliveryObject = data.get("freeDelivery");
        if (freeDeliveryObject instanceof Map) {
            systemCampaignProductTagColor.freeDelivery = SystemCampaignProductTagFreeDeliveryColor
                    .fromMap((Map<String, Object>) freeDeliveryObject);
        }
        return systemCampaignProductTagColor;
    }

    public SystemCampaignProductTagDiscountColor getDiscount() {
        return discount;
    }

    public SystemCampaignProductTagFreeDeliveryColor getFreeDelivery() {
        return freeDelivery;
    }

    public SystemCampaignProductTagWindowDiscountColor getWindowDiscount() {
        return windowDiscount;
    }

    public SystemCampaignProductTagWindowRecommendationColor getWindowRecommendation() {
        return windowRecommendation;
    }

    public void setDiscount(SystemCampaignProductTagDiscountColor discount) {
        this.discount = discount;
    }

    public void setFreeDelivery(SystemCampaignProductTagFreeDeliveryColor freeDelivery) {
        this.freeDelivery = freeDelivery;
    }

    public void setWindowDiscount(SystemCampaignProductTagWindowDiscountColor windowDiscount) {
        this.windowDiscount = windowDiscount;
    }

    public void setWindowRecommendation(SystemCampaignProductTagWindowRecommendationColor windowRecommendation) {
        this.windowRecommendation = windowRecommendation;
    }
}
