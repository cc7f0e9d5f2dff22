/*
 * Root of the new-user payload that Gson maps from JSON, tying together the title block, coupon
 * area and benefit list; its titleInfo is the TitleInfoData type that TitleItemLayout.bind
 * renders.
 */
package com.sankuai.sailor.homepage.k3.newuser.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@Keep
public class NewUserData {

    /**
     * Missing int keys leave templateType and useDefaultBgImage at 0.
     */
    @SerializedName("templateType")
    public int templateType;
    @SerializedName("useDefaultBgImage")
    public int useDefaultBgImage;
    @SerializedName("animationType")
    public String animationType;
    // 背景图
    @SerializedName("bgImage")
    public String bgImage;
    // 标题信息
    @SerializedName("titleInfo")
    public TitleInfoData titleInfo;
    // 优惠券信息
    @SerializedName("couponArea")
    public CouponAreaData couponAreaData;
    // 利益信息
    @SerializedName("benefitStickAreas")
    public List<BenefitStickArea> BenefitStickAreas;
    // 跳转地址
    @SerializedName("jumpUrl")
    public String jumpUrl;
    // 日志扩展字段
    @SerializedName("logData")
    public Map<String, Object> logData;

}
