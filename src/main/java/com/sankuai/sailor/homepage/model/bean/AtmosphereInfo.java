package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Header动态背景信息
 */
@Keep
public class AtmosphereInfo {
    /**
     * 背景高度
     */
    @SerializedName("bgHeight")
    public int bgHeight;
    /**
     * 顶部渐变起始颜色
     */
    @SerializedName("startColor")
    public String startColor;
    /**
     * 顶部渐变结束颜色
     */
    @SerializedName("endColor")
    public String endColor;

    /**
     * 背景色
     */
    @SerializedName("bgColor")
    public String bgColor;

    /**
     * 右上角的logo
     */
    @SerializedName("logoImageUrl")
    public String logoImageUrl;

    /**
     * 背景整图
     */
    @SerializedName("bgImageUrl")
    public String bgImageUrl;
}
