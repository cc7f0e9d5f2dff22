/*
 * Holds the current and previous title for the new-user header as parsed by Gson; TitleItemLayout
 * reads curTitleInfo for text, colors and image, and lastTitleInfo only for its priceText.
 */
package com.sankuai.sailor.homepage.k3.newuser.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * @Description  标题信息
 */
@Keep
public class TitleInfoData {
    // 当前标题信息
    @SerializedName("curTitleInfo")
    public TitleInfoDTO curTitleInfo;
    // 上一次标题信息
    @SerializedName("lastTitleInfo")
    public TitleInfoDTO lastTitleInfo;


    /**
     * Shared shape for both titles; text may contain a {price} placeholder that TitleItemLayout
     * replaces with the rolling priceText.
     */
    @Keep
    public static class TitleInfoDTO {
        // 文案
        @SerializedName("text")
        public String text;
        // 文案字体颜色
        @SerializedName("fontColor")
        public String fontColor;
        // 价格文案
        @SerializedName("priceText")
        public String priceText;
        // 价格文案字体颜色
        @SerializedName("priceFontColor")
        public String priceFontColor;
        // 下划线颜色
        @SerializedName("priceUnderlineColor")
        public String priceUnderlineColor;
        // 斜体商品图
        @SerializedName("italicsUrl")
        public String italicsUrl;
    }
}
