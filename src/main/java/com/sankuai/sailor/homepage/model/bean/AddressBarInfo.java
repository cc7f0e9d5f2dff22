package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 地址栏配置信息
 */
@Keep
public class AddressBarInfo {
    /**
     * 地址栏文字颜色
     */
    @SerializedName("addressTextColor")
    public String addressTextColor;
}
