/*
 * Gathers campaign color groups for price, promotion tag, free delivery, cart and product tag,
 * each built by its own fromMap from the nested map under the key of the same name. Parsing
 * differs between groups: the first three are cast straight to a map, while cart and product tag
 * are type-checked first.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemCampaign {
    private SystemCampaignCartColor cart;
    private SystemCampaignFreeDeliveryColor freeDelivery;
    private SystemCampaignPriceColor price;
    private SystemCampaignProductTagColor productTag;
    private SystemCampaignPromotionTagColor promotionTag;

    public static SystemCampaign fromMap(Map<String, Object> data) {
        SystemCampaign systemCampaign = new SystemCampaign();
        if (data == null) {
            return systemCampaign;
        }

        // price, promotionTag and freeDelivery are cast without a check, so their values must be
        // maps or absent; another type, such as a string, makes the cast throw ClassCastException.
        // When a key is absent, null is passed on, and the price and free-delivery parsers then
        // return an instance with all colors 0, so those two are never null after parsing non-null
        // data.
        systemCampaign.price = SystemCampaignPriceColor.fromMap((Map<String, Object>) data.get("price"));
        systemCampaign.promotionTag = SystemCampaignPromotionTagColor
                .fromMap((Map<String, Object>) data.get("promotionTag"));
        systemCampaign.freeDelivery = SystemCampaignFreeDeliveryColor
                .fromMap((Map<String, Object>) data.get("freeDelivery"));
        // cart and productTag are parsed only from map values; a missing or other-typed value
        // leaves them null, so callers must null-check these two.
        Object cartValue = data.get("cart");
        if (cartValue instanceof Map) {
            systemCampaign.cart = SystemCampaignCartColor.fromMap((Map<String, Object>) cartValue);
        }
        Object productTagValue = data.get("productTag");
        if (productTagValue instanceof Map) {
            systemCampaign.productTag = SystemCampaignProductTagColor.fromMap((Map<String, Object>) productTagValue);
        }
        return systemCampaign;
    }

    public SystemCampaignCartColor getCart() {
        return cart;
    }

    public SystemCampaignFreeDeliveryColor getFreeDelivery() {
        return freeDelivery;
    }

    public SystemCampaignPriceColor getPrice() {
        return price;
    }

    public SystemCampaignProductTagColor getProductTag() {
        return productTag;
    }

    public SystemCampaignPromotionTagColor getPromotionTag() {
        return promotionTag;
    }

    public void setCart(SystemCampaignCartColor cart) {
        this.cart = cart;
    }

    public void setFreeDelivery(SystemCampaignFreeDeliveryColor freeDelivery) {
        this.freeDelivery = freeDelivery;
    }

    public void setPrice(SystemCampaignPriceColor price) {
        this.price = price;
    }

    public void setProductTag(SystemCampaignProductTagColor productTag) {
        this.productTag = productTag;
    }

    public void setPromotionTag(SystemCampaignPromotionTagColor promotionTag) {
        this.promotionTag = promotionTag;
    }
}
