/*
 * Data shape that AfterSaleCardMessageHandler fills with Gson from a card message's JSON, so the
 * field names must match the JSON keys. @Keep stops code shrinking from renaming or removing them.
 * Missing keys leave reference fields null and numeric fields at zero, and the handler checks for
 * those.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.List;

@Keep
public class CbIMNotificationCardBean {
    public int bizType;
    public String titleI18nKey;
    public String title;
    public long expiredTime;
    /**
     * May be null. The handler then hides the missing-items list and leaves the tip text
     * unchanged.
     */
    public ContentBean content;
    public ActionsBean actions;

    @Keep
    public static class ContentBean {
        public String message;
        public String messageI18nKey;
        public String messageI18nKeySecond;
        public String messageI18nKeyThird;
        public String shopId;
        public String orderViewId;
        public Long merchantProcessDelayTime;
        public String applyRefundType;
        public String applyReason;
        /**
         * Keyed by language tag. bindApplyReason looks up the current locale's tag as an exact
         * key.
         */
        public HashMap<String, String> applyChooseReasonI18n;
        public String handleReason;
        public HashMap<String, String> handleChooseReasonI18n;
        public String afterSaleId;
        public List<MissingItemBean> afterSaleOrderProductDTOList;
    }

    @Keep
    public static class MissingItemBean {
        public String name;
        public HashMap<String, String> nameI18n;
        /**
         * Read as a second localized-name map when nameI18n is null.
         */
        public HashMap<String, String> nameI18nKey;
        public String spec;
        public HashMap<String, String> specI18n;
        public int count;
        public int refundCount;
        public List<GroupBean> groups;
        /**
         * When true and groups is non-empty, the spec is dropped and each group SKU is listed as
         * its own row.
         */
        public boolean groupSkuPartRefund;
    }

    @Keep
    public static class GroupBean {
        public long groupId;
        public List<ShopProductGroupSkuBean> shopProductGroupSkuList;
    }

    @Keep
    public static class ShopProductGroupSkuBean {
        public long spuId;
        public String spuName;
        public HashMap<String, String> spuNameI18n;
        public long groupSkuId;
        public int count;
        /**
         * Group rows show refundCount, while top-level product rows show count.
         */
        public int refundCount;
        public long refundPrice;
        /**
         * Only one level of these sub-groups is rendered, and sub-groups of their items are not
         * read.
         */
        public List<GroupBean> subGroups;
    }

    @Keep
    public static class ActionsBean {
        public List<ActionItemBean> items;
    }

    @Keep
    public static class ActionItemBean {
        public int id;
        public String type;
        public String name;
        public String nameI18nKey;
        public int status;
        public String uri;
    }
}
