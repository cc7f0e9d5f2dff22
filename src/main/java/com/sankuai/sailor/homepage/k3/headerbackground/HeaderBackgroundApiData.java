/*
 * Plain data holder for the header background, read field by field by the header view. @Keep keeps
 * the class and fields from being renamed or removed by code shrinking.
 */
package com.sankuai.sailor.homepage.k3.headerbackground;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class HeaderBackgroundApiData {

    @Keep
    public static class LogData {
        public String scene_type;
    }

    @Nullable
    public String bgImageUrl;
    /**
     * Passed with fitRatio and the bar heights to ProxyUtils.getHeaderBgHeight for the view
     * height. A value above zero also makes the view report a data status.
     */
    public int bgHeight;
    @Nullable
    public String bgColor;
    @Nullable
    public String logoImageUrl;
    @Nullable
    public String startColor;
    @Nullable
    public String endColor;
    public String jumpUrl;
    public String bgLottieUrl;
    /**
     * Non-empty selects the video path over the image path in HeaderBgView.
     */
    public String bgVideoUrl;
    /**
     * May be null; the view then uses an empty scene type and skips the exposure report.
     */
    public LogData logData;
    public String headerSceneType;
    public float fitRatio;
    /**
     * 背景延长方式 0:整体缩放，默认值 1: 延长条
     */
    public int slideType = 0;

    @Override
    public String toString() {
        return "HeaderBackgroundApiData{" +
                "bgImageUrl='" + bgImageUrl + '\'' +
                ", bgHeight=" + bgHeight +
                ", bgColor='" + bgColor + '\'' +
                ", logoImageUrl='" + logoImageUrl + '\'' +
                ", startColor='" + startColor + '\'' +
                ", endColor='" + endColor + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", bgLottieUrl='" + bgLottieUrl + '\'' +
                ", bgVideoUrl='" + bgVideoUrl + '\'' +
                ", logData=" + logData +
                ", headerSceneType='" + headerSceneType + '\'' +
                ", fitRatio=" + fitRatio +
                ", slideType=" + slideType +
                '}';
    }
}
