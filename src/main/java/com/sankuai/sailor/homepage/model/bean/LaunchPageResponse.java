/*
 * Launch screen content parsed by Gson: display time in ms, skip text, material URL and type, jump
 * target, countdown switch, start and end times and log data. The display count key, count and
 * region carry no @SerializedName, so Gson matches them by field name.
 */
package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class LaunchPageResponse implements Serializable {

    /**
     * 展示时长(ms)
     */
    @SerializedName("showMilSeconds")
    public int showMilSeconds;

    /**
     * 跳过按钮文案
     */
    @SerializedName("skipText")
    public String skipText;

    /**
     * 素材资源地址
     */
    @SerializedName("resource")
    public String resource;

    /**
     * 素材类型
     */
    @SerializedName("type")
    public int type;

    /**
     * 开屏素材点击跳转链接
     */
    @SerializedName("jumpUrl")
    public String jumpUrl;

    /**
     * 跳转页面类型
     */
    @SerializedName("jumpPageType")
    public int jumpPageType;

    /**
     * 是否展示倒计时
     */
    @SerializedName("showCountdown")
    public boolean showCountdown;

    /**
     * The unit of startTime and endTime is not stated here; both are plain longs.
     */
    @SerializedName("startTime")
    public long startTime;

    @SerializedName("endTime")
    public long endTime;

    /**
     * keyForDisplayCount and displayCount are paired by name with each other.
     */
    public String keyForDisplayCount;

    public int displayCount;

    /**
     * The JSON key logData is mapped onto the field splashLogData.
     */
    @SerializedName("logData")
    public SplashLogData splashLogData;

    public String region;

    /**
     * The snake_case JSON keys are mapped onto camelCase fields.
     */
    @Keep
    public static class SplashLogData implements Serializable {

        @SerializedName("open_page_scheme_id")
        public String openPageSchemeId;
        @SerializedName("open_module_scheme_id")
        public String openModuleSchemeId;
        @SerializedName("open_material_name")
        public String openMaterialName;
    }
}
