/*
 * Collects font size styles for four product card text roles: category title, product name,
 * discount price and final price. Each nested map is passed to SystemProductCardStyle.fromMap.
 * Every role is read on its own and stays null when its entry is missing or not a Map.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemProductCardType {
    private SystemProductCardStyle categoryTitle;
    private SystemProductCardStyle productName;
    private SystemProductCardStyle discountPrice;
    private SystemProductCardStyle finalPrice;

    /**
     * Returns a new instance on every call, with all four roles null when the map itself is null.
     */
    public static SystemProductCardType fromMap(Map<String, Object> map) {
        SystemProductCardType productCardType = new SystemProductCardType();

        if (map == null) {
            return productCardType;
        }

        // Each if here guards a single unbraced statement, so a second statement added under it
        // would run whether or not the value is a Map.
        Object categoryTitleObj = map.get("categoryTitle");
        if (categoryTitleObj instanceof Map)
            productCardType.categoryTitle = SystemProductCardStyle.fromMap((Map<String, Object>) categoryTitleObj);

        Object productNameObj = map.get("productName");
        if (productNameObj instanceof Map)
            productCardType.productName = SystemProductCardStyle.fromMap((Map<String, Object>) productNameObj);

        Object discountPriceObj = map.get("discountPrice");
        if (discountPriceObj instanceof Map)
            productCardType.discountPrice = SystemProductCardStyle.fromMap((Map<String, Object>) discountPriceObj);

        // A role is only created from a Map, so "finalPrice": 14 leaves finalPrice null rather
        // than building a style with fontSize 14.
        Object finalPriceObj = map.get("finalPrice");
        if (finalPriceObj instanceof Map)
            productCardType.finalPrice = SystemProductCardStyle.fromMap((Map<String, Object>) finalPriceObj);

        return productCardType;
    }

    public SystemProductCardStyle getCategoryTitle() {
        return categoryTitle;
    }

    public SystemProductCardStyle getDiscountPrice() {
        return discountPrice;
    }

    public SystemProductCardStyle getFinalPrice() {
        return finalPrice;
    }

    public SystemProductCardStyle getProductName() {
        return productName;
    }

    public void setCategoryTitle(SystemProductCardStyle categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setDiscountPrice(SystemProductCardStyle discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setFinalPrice(SystemProductCardStyle finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setProductName(SystemProductCardStyle productName) {
        this.productName = productName;
    }
}
