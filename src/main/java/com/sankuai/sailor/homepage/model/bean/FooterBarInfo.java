package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 页面底部浮层数据
 */
@Keep
public class FooterBarInfo implements Serializable {
    /**
     * 文案
     */
    @SerializedName("text")
    public String text;

    /**
     * 自动消失的时间
     */
    @SerializedName("hideTimeSeconds")
    public long hideTimeSeconds;

    /**
     * 文字颜色
     */
    @SerializedName("textColor")
    public String textColor;

    /**
     * 点击跳转链接
     */
    @SerializedName("jumpUrl")
    public String jumpUrl;

    /**
     * 背景图片
     */
    @SerializedName("backgroundImageUrl")
    public String backgroundImageUrl;

    /**
     * 图标图片
     */
    @SerializedName("imageUrl")
    public String imageUrl;

    /**
     * 每天最大展示次数限制
     */
    @SerializedName("showLimitByDay")
    public int showLimitByDay;
}
