/*
 * Gson-mapped shop record for the home page list, with nested beans for prices, distance,
 * activities, status, labels and recommendation styling. The helper methods read these nested
 * parts and turn missing data into fallbacks: most return "" or 0, while getShowDistanceDesc
 * returns null. Activity helpers scan shopActivityList in list order and take the first entry
 * whose activityType matches. Recommendation helpers read recommendData, some only its first
 * element and some the first element that has a render style. The fee and currency helpers prefer
 * finalDeliveryFeeInfo and fall back to deliveryFee only when no final price object exists.
 */
package com.sankuai.sailor.homepage.model.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

@Keep
public class ShopData implements Serializable {

    /**
     * Fixed stream version; changing it makes previously serialized ShopData fail Java
     * deserialization.
     */
    private static final long serialVersionUID = 6341296727621367166L;

    @SerializedName("shopId")
    public String shopId;

    @SerializedName("shopCategoryId")
    public String shopCategoryId;

    @SerializedName("name")
    public String name;

    @SerializedName("shopMainPicUrl")
    public String picUrl;

    @SerializedName("brandPicUrl")
    public String brandPicUrl;

    @SerializedName("scheme")
    public String scheme;

    @SerializedName("minCostPrice")
    public PriceInfo minCostPrice;

    @SerializedName("avgCostPrice")
    public PriceInfo avgCostPrice;

    @SerializedName("distance")
    public Distance distance;

    @SerializedName("deliveryFee")
    public PriceInfo deliveryFee;

    @SerializedName("shopActivityList")
    public List<ShopActivity> shopActivityList;

    @SerializedName("shopScoreInfo")
    public ShopScoreInfo shopScoreInfo;

    @SerializedName("shopStatus")
    public ShopStatus shopStatus;

    @SerializedName("shopCategoryName")
    public String shopCategory;

    @SerializedName("promotionLabel")
    public PromotionLabel promotionLabel;

    @SerializedName("firstCategoryName")
    public String firstCategoryName;

    @SerializedName("promoDishesLabel")
    public PromoDish promoDishes;

    @SerializedName("finalDeliveryFeeInfo")
    public FinalDeliveryFeeInfo finalDeliveryFeeInfo;

    @SerializedName("recommendData")
    public List<RecommendData> recommendData;

    @SerializedName("discountExpFlag")
    public String discountExpFlag;

    @SerializedName("deliveryTimeIconUrl")
    public String deliveryTimeIconUrl;

    @SerializedName("deliveryIconUrl")
    public String deliveryIconUrl;

    @SerializedName("deliveryTimeDesc")
    public String deliveryTimeDesc;

    public String bizTraceId;

    public String expFlag;

    @Keep
    public static class Distance {
        @SerializedName("number")
        public int number;

        @SerializedName("desc")
        public String desc;

        @SerializedName("unit")
        public String unit;

        @SerializedName("inDeliveryArea")
        public boolean inDeliveryArea;
    }

    @Keep
    public static class ShopActivity {

        /**
         * activityType codes matched by the helpers below: 4 and 21 by the delivery helpers, 2 and
         * 3 by getActivityDesc, and 18 by getPromoUrl and getPromoText.
         */
        public static final int ACTIVITY_TYPE_FULL_REDUCE = 2;

        public static final int ACTIVITY_TYPE_DELIVERY_REDUCE = 4;

        public static final int ACTIVITY_TYPE_FULL_DISCOUNT = 3;
        public static final int ACTIVITY_TYPE_DELIVERY_FREE = 21;
        public static final int ACTIVITY_TYPE_DELIVERY_PROMO = 18;

        @SerializedName("actId")
        public int actId;

        @SerializedName("activityIconUrl")
        public String activityIconUrl;

        @SerializedName("activityShowInfo")
        public String activityShowInfo;

        @SerializedName("activityType")
        public int activityType;
    }

    @Keep
    public static class ShopStatus {

        /**
         * isShopClosed does not consult shopStatusCode, so these codes are not what decides the
         * closed state there.
         */
        public static final int SHOP_STATUS_NORMAL = 3;
        public static final int SHOP_STATUS_CLOSED = 4;

        @SerializedName("shopStatusCode")
        public int shopStatusCode;

        @SerializedName("shopStatusDesc")
        public String shopStatusDesc;
    }

    @Keep
    public static class PriceInfo {
        @SerializedName("currency")
        public String currency;

        /**
         * amount and displayAmount are kept as raw strings; the helpers in this class read only
         * displayText and currency.
         */
        @SerializedName("amount")
        public String amount;

        @SerializedName("displayAmount")
        public String displayAmount;

        @SerializedName("displayText")
        public String displayText;
    }

    @Keep
    public static class FinalDeliveryFeeInfo {

        @SerializedName("price")
        public PriceInfo price;

        @SerializedName("priceCondition")
        public String priceCondition;
    }

    @Keep
    public static class ShopScoreInfo {

        @SerializedName("score")
        public String score;

        @SerializedName("icon")
        public String icon;
    }

    @Keep
    public static class PromotionLabel {
        @SerializedName("promotionIconUrl")
        public String promotionIconUrl;

        @SerializedName("promotionText")
        public String promotionText;
    }

    @Keep
    public static class PromoDish {
        @SerializedName("promoDishesIconUrl")
        public String promoDishesIconUrl;

        @SerializedName("promoDishesWord")
        public String promoDishesWord;
    }

    @Keep
    public static class RecommendData {
        @SerializedName("type")
        public String type;

        @SerializedName("text")
        public String text;

        @SerializedName("renderStyle")
        public RecommendDataRenderType recommendDataRenderType;
    }

    @Keep
    public static class RecommendDataRenderType {
        @SerializedName("backPicUrl")
        public String backPicUrl;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("fontColor")
        public String fontColor;

        @SerializedName("fontType")
        public String fontType;

        @SerializedName("fontSize")
        public String fontSize;

        @SerializedName("backgroundColor")
        public String backgroundColor;
    }

    /**
     * Closed means a status object with a non-empty description, whatever shopStatusCode holds;
     * for example, code 3 with a description set still returns true.
     */
    public boolean isShopClosed() {
        return (shopStatus != null && !TextUtils.isEmpty(shopStatus.shopStatusDesc));
    }

    /**
     * Returns the actId of the first activity typed 4 or 21 in list order. It returns 0 for a null
     * or empty list or when nothing matches, so that result cannot be told apart from a real actId
     * of 0.
     */
    public int getDeliveryActivityId() {
        if (shopActivityList == null || shopActivityList.isEmpty())  {
            return 0;
        }
        for (ShopActivity activity : shopActivityList) {
            if (activity.activityType == ShopActivity.ACTIVITY_TYPE_DELIVERY_REDUCE
                    || activity.activityType == ShopActivity.ACTIVITY_TYPE_DELIVERY_FREE) {
                return activity.actId;
            }
        }

        return 0;
    }

    /**
     * Uses the same match as getDeliveryActivityId but returns the show text; "" comes back when
     * nothing matches, while a matched entry can still yield null text.
     */
    public String getDeliveryActivityDesc() {
        if (shopActivityList == null || shopActivityList.isEmpty())  {
            return "";
        }
        for (ShopActivity activity : shopActivityList) {
            if (activity.activityType == ShopActivity.ACTIVITY_TYPE_DELIVERY_REDUCE
                    || activity.activityType == ShopActivity.ACTIVITY_TYPE_DELIVERY_FREE) {
                return activity.activityShowInfo;
            }
        }

        return "";
    }

    /**
     * Generic lookup for any activityType that returns the first match's actId, else 0; for
     * example, getActivityId(18) gives the id of the promo activity.
     */
    public int getActivityId(int type) {
        if (shopActivityList == null || shopActivityList.isEmpty())  {
            return 0;
        }
        for (ShopActivity activity : shopActivityList) {
            if (type == activity.activityType) {
                return activity.actId;
            }
        }
        return 0;
    }

    /**
     * Whichever of types 2 and 3 appears first in the list wins; neither type has priority over
     * the other.
     */
    public String getActivityDesc() {
        if (shopActivityList == null || shopActivityList.isEmpty())  {
            return "";
        }
        for (ShopActivity activity : shopActivityList) {
            if (activity.activityType == ShopActivity.ACTIVITY_TYPE_FULL_REDUCE
                    || activity.activityType == ShopActivity.ACTIVITY_TYPE_FULL_DISCOUNT) {
                return activity.activityShowInfo;
            }
        }

        return "";
    }

    /**
     * Returns null, not "", when distance is missing, has an empty desc, or is at least 100 with
     * unit "kilometer". For example, 150 "kilometer" gives null, while 150 "meter" gives desc; the
     * unit comparison is exact and case-sensitive.
     */
    public String getShowDistanceDesc() {
        if (distance == null) {
            return null;
        }

        if (TextUtils.isEmpty(distance.desc)) {
            return null;
        }

        if (TextUtils.equals(distance.unit, "kilometer") && distance.number >= 100) {
            return null;
        }

        return distance.desc;
    }

    /**
     * Reads only the first recommendation: if its render style is null the result is "", even when
     * a later entry has one.
     */
    public String getRecommendBackgroudImage() {
        if (recommendData != null && !recommendData.isEmpty()) {
            Iterator iterator = recommendData.iterator();
            if (iterator.hasNext()) {
                RecommendData recommendData = (RecommendData) iterator.next();
                if (recommendData.recommendDataRenderType != null) {
                    return recommendData.recommendDataRenderType.backPicUrl;
                }
            }
        }
        return "";
    }

    /**
     * Text comes from the first entry regardless of its render style and may be null.
     */
    public String getRecommendText() {
        if (recommendData != null && !recommendData.isEmpty()) {
            Iterator iterator = recommendData.iterator();
            if (iterator.hasNext()) {
                RecommendData recommendData = (RecommendData) iterator.next();
                return recommendData.text;
            }
        }
        return "";
    }

    /**
     * Unlike the background getter, this loop skips entries without a render style and uses the
     * first styled one; String.valueOf turns a null iconUrl into the text "null".
     */
    public String getRecommendIcon() {
        if (recommendData != null && !recommendData.isEmpty()) {
            Iterator iterator = recommendData.iterator();
            while (iterator.hasNext()) {
                RecommendData recommendData = (RecommendData) iterator.next();
                if (recommendData.recommendDataRenderType != null) {
                    return String.valueOf(recommendData.recommendDataRenderType.iconUrl);
                }
            }
        }
        return "";
    }

    /**
     * Uses the same first-styled-entry scan as getRecommendIcon, but a null fontColor is returned
     * as null.
     */
    public String getRecommendTextColor() {
        if (recommendData != null && !recommendData.isEmpty()) {
            Iterator iterator = recommendData.iterator();
            while (iterator.hasNext()) {
                RecommendData recommendData = (RecommendData) iterator.next();
                if (recommendData.recommendDataRenderType != null) {
                    return recommendData.recommendDataRenderType.fontColor;
                }
            }
        }
        return "";
    }

    public String getRecommendTextFont() {
        if (recommendData != null && !recommendData.isEmpty()) {
            Iterator iterator = recommendData.iterator();
            while (iterator.hasNext()) {
                RecommendData recommendData = (RecommendData) iterator.next();
                if (recommendData.recommendDataRenderType != null) {
                    return recommendData.recommendDataRenderType.fontType;
                }
            }
        }
        return "";
    }

    public String getRecommendTextSize() {
        if (recommendData != null && !recommendData.isEmpty()) {
            Iterator iterator = recommendData.iterator();
            while (iterator.hasNext()) {
                RecommendData recommendData = (RecommendData) iterator.next();
                if (recommendData.recommendDataRenderType != null) {
                    return recommendData.recommendDataRenderType.fontSize;
                }
            }
        }
        return "";
    }

    /**
     * Returns the first entry's type even when that entry has no render style, matching the entry
     * read by getRecommendText.
     */
    public String getRecommendType() {
        if (recommendData != null && !recommendData.isEmpty()) {
            Iterator iterator = recommendData.iterator();
            if (iterator.hasNext()) {
                RecommendData recommendData = (RecommendData) iterator.next();
                return recommendData.type;
            }
        }
        return "";
    }

    /**
     * Returns the icon of the first activity typed 18; getPromoText uses the same match, so both
     * read one entry.
     */
    public String getPromoUrl() {
        if (shopActivityList == null || shopActivityList.isEmpty())  {
            return "";
        }
        for (ShopActivity activity : shopActivityList) {
            if (activity.activityType == ShopActivity.ACTIVITY_TYPE_DELIVERY_PROMO) {
                return activity.activityIconUrl;
            }
        }
        return "";
    }

    public String getPromoText() {
        if (shopActivityList == null || shopActivityList.isEmpty())  {
            return "";
        }
        for (ShopActivity activity : shopActivityList) {
            if (activity.activityType == ShopActivity.ACTIVITY_TYPE_DELIVERY_PROMO) {
                return activity.activityShowInfo;
            }
        }
        return "";
    }

    /**
     * Normalizes a null or empty icon URL to "", so callers only need an isEmpty check.
     */
    public String getPromotionUrl() {
        if (promotionLabel == null) {
            return "";
        }
        return TextUtils.isEmpty(promotionLabel.promotionIconUrl) ? "" : promotionLabel.promotionIconUrl;
    }

    public String getPromotionText() {
        if (promotionLabel == null) {
            return "";
        }
        return TextUtils.isEmpty(promotionLabel.promotionText) ? "" : promotionLabel.promotionText;
    }

    /**
     * Reads only the final price's displayText; unlike getDeliveryFee it never falls back to
     * deliveryFee.
     */
    public String getFinalDeliveryFee() {
        String showText = "";
        if (finalDeliveryFeeInfo != null && finalDeliveryFeeInfo.price != null && !TextUtils.isEmpty(finalDeliveryFeeInfo.price.displayText)) {
            showText = finalDeliveryFeeInfo.price.displayText;
        }

        return showText;
    }

    public String getFinalDeliveryFeeCondition() {
        if (finalDeliveryFeeInfo != null && !TextUtils.isEmpty(finalDeliveryFeeInfo.priceCondition)) {
            return finalDeliveryFeeInfo.priceCondition;
        } else {
            return "";
        }
    }

    /**
     * Reads deliveryFee only and ignores finalDeliveryFeeInfo.
     */
    public String getOriginDeliveryFee() {
        String showText = "";
        if (deliveryFee != null && !TextUtils.isEmpty(deliveryFee.displayText)) {
            showText = deliveryFee.displayText;
        }

        return showText;
    }

    public String getAvgCostPriceDesc() {
        return avgCostPrice != null && !TextUtils.isEmpty(avgCostPrice.displayText) ? avgCostPrice.displayText : "";
    }

    public String getMinCostPrice() {
        return minCostPrice != null && !TextUtils.isEmpty(minCostPrice.displayText) ? minCostPrice.displayText : "";
    }

    /**
     * A present final price object decides the result even when its currency is empty: a final
     * currency of "" with a deliveryFee currency of "EUR" gives "", not "EUR". deliveryFee is read
     * only when finalDeliveryFeeInfo or its price is null.
     */
    public String getCurrency() {
        String currency = "";
        if (finalDeliveryFeeInfo != null && finalDeliveryFeeInfo.price != null) {
            return !TextUtils.isEmpty(finalDeliveryFeeInfo.price.currency) ? finalDeliveryFeeInfo.price.currency : currency;
        }

        if (deliveryFee != null && !TextUtils.isEmpty(deliveryFee.currency)) {
            currency = deliveryFee.currency;
        }

        return currency;
    }

    /**
     * Uses the same precedence as getCurrency, applied to displayText, so the currency and the fee
     * text always come from the same price object.
     */
    public String getDeliveryFee() {
        String deliveryFeeDescription = "";
        if (finalDeliveryFeeInfo != null && finalDeliveryFeeInfo.price != null) {
            return !TextUtils.isEmpty(finalDeliveryFeeInfo.price.displayText) ? finalDeliveryFeeInfo.price.displayText : deliveryFeeDescription;
        }

        if (deliveryFee != null && !TextUtils.isEmpty(deliveryFee.displayText)) {
            deliveryFeeDescription = deliveryFee.displayText;
        }

        return deliveryFeeDescription;
    }
}
