/*
 * Describes one benefit entry that Gson fills from JSON, mapping each key named in @SerializedName
 * onto a public string field; NewUserData holds a list of these under its benefitStickAreas key.
 */
package com.sankuai.sailor.homepage.k3.newuser.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BenefitStickArea {
    // 图标
    @SerializedName("iconUrl")
    public String iconUrl;
    // 跳转图标
    @SerializedName("linkIcon")
    public String linkIcon;
    // 跳转 url
    @SerializedName("linkUrl")
    public String linkUrl;
    // 权益名称
    @SerializedName("text")
    public String text;
    // 权益副标题
    @SerializedName("subtitle")
    public String subtitle;
    // 标签文案
    @SerializedName("supplementText")
    public String supplementText;
    // 文案颜色
    @SerializedName("supplementColor")
    public String supplementColor;
    // 权益文字颜色
    @SerializedName("textFontColor")
    public String textFontColor;
    // 权益副标题文字颜色
    @SerializedName("subtitleColor")
    public String subtitleColor;
    // 权益 code
    @SerializedName("benefitCode")
    public String benefitCode;
}
