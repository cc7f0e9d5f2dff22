/*
 * Models the coupon area of the new-user payload as Gson reads it: counts, background images and
 * colors, plus nested title, subtitle and per-coupon objects. NewUserData reaches it through its
 * couponArea key, and each couponList element is a CouponItemDTO that CouponItemData can also keep
 * a reference to. Every type carries @Keep so field names survive shrinking for reflection-based
 * mapping. Absent JSON keys leave object, string and list fields null (a missing list is null, not
 * empty) and int fields 0.
 */
package com.sankuai.sailor.homepage.k3.newuser.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description  优惠券区域
 */
@Keep
public class CouponAreaData {
    // 未使用的券数量
    @SerializedName("unusedCnt")
    public int unusedCnt;
    // 背景图
    @SerializedName("couponListBgImage")
    public String couponListBgImage;
    // 没使用的券数量为 1 时使用的背景图
    @SerializedName("couponListBgImageForOne")
    public String couponListBgImageForOne;
    // 没使用的券数量为 2 时使用的背景图
    @SerializedName("couponListBgImageForTwo")
    public String couponListBgImageForTwo;
    // 优惠券标题
    @SerializedName("titleInfo")
    public TitleInfoDTO titleInfo;
    // 优惠券子标题
    @SerializedName("subtitleInfo")
    public SubtitleInfoDTO subtitleInfo;
    // 优惠子列表
    @SerializedName("couponList")
    public List<CouponItemDTO> couponList;
    // 券背包跳转链接
    @SerializedName("couponListConnectUrl")
    public String couponListConnectUrl;
    // 列表标题字体颜色
    @SerializedName("couponListTitleColor")
    public String couponListTitleColor;
    // 已使用券的列表使用
    @SerializedName("usedCouponListTitleColor")
    public String usedCouponListTitleColor;
    // 列表副标题字体颜色
    @SerializedName("couponListSubtitleColor")
    public String couponListSubtitleColor;
    // 已使用券的列表使用
    @SerializedName("usedCouponListSubtitleColor")
    public String usedCouponListSubtitleColor;
    // 锁标图标
    @SerializedName("lockIcon")
    public String lockIcon;
    // 锁标文案
    @SerializedName("lockText")
    public String lockText;
    // 锁标的文字颜色
    @SerializedName("lockTextColor")
    public String lockTextColor;

    /**
     * Title text with its own font color; a separate type from SubtitleInfoDTO and from
     * TitleInfoData.TitleInfoDTO even though some JSON keys match.
     */
    @Keep
    public static class TitleInfoDTO {
        // 标题文案
        @SerializedName("text")
        public String text;
        // 字体颜色
        @SerializedName("fontColor")
        public String fontColor;
    }

    /**
     * Same two keys as TitleInfoDTO, read from the subtitleInfo object.
     */
    @Keep
    public static class SubtitleInfoDTO {
        // 副标题文案
        @SerializedName("text")
        public String text;
        // 字体颜色
        @SerializedName("fontColor")
        public String fontColor;
    }

    /**
     * One coupon in couponList; the nested bubble, extraInfo and subtitleForTwoCoupon objects are
     * each null when their key is missing.
     */
    @Keep
    public static class CouponItemDTO {
        /**
         * Integer status read as sent; it is 0 when the key is absent, so a 0 cannot be told apart
         * from a missing value.
         */
        @SerializedName("status")
        public int status;
        @SerializedName("extraInfo")
        public ExtraInfoDTO extraInfo;
        //券配置id
        @SerializedName("couponConfigId")
        public String couponConfigId;
        @SerializedName("couponPackageUrlKey")
        public String couponPackageUrlKey;
        @SerializedName("title")
        public String title;
        @SerializedName("subtitle")
        public String subtitle;
        //已使用券的情况下的置灰券icon
        @SerializedName("usedImage")
        public String usedImage;
        @SerializedName("bubble")
        public BubbleDTO bubble;
        //优惠券激励金额
        @SerializedName("incentive")
        public int incentive;
        //优惠券包id
        @SerializedName("couponPackageId")
        public String couponPackageId;
        //优惠券的视图id
        @SerializedName("couponViewId")
        public String couponViewId;
        /**
         * Read as an int, while CouponItemBuilder takes a boolean firstOrder, so whoever fills the
         * builder must convert this value.
         */
        @SerializedName("firstOrderCoupon")
        public int firstOrderCoupon;
        // 优惠券icon
        @SerializedName("couponIcon")
        public String couponIcon;
        @SerializedName("subtitleForTwoCoupon")
        public SubtitleForTwoCoupon subtitleForTwoCoupon;

        @Keep
        public static class BubbleDTO {
            @SerializedName("text")
            public String text;
            @SerializedName("fontColor")
            public String fontColor;
            @SerializedName("bgColor")
            public String bgColor;
        }

        @Keep
        public static class ExtraInfoDTO {
            @SerializedName("title")
            public String title;
            @SerializedName("subtitle")
            public String subtitle;
        }

        /**
         * Both amounts are kept as strings exactly as sent; no numeric parsing happens here.
         */
        @Keep
        public static class SubtitleForTwoCoupon {
            @SerializedName("stillAmount")
            public String stillAmount;
            // 最大抵扣金额
            @SerializedName("maxDeductAmount")
            public String maxDeductAmount;
        }

    }
}
