package com.meituan.msi.api.systeminfo;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getSystemInfo. Sizes are in dp (px divided by pixelRatio).
 */
@MsiSupport
public class SystemInfoResponse {
    public String brand;
    public String model;
    public float pixelRatio;
    public int screenWidth;
    public int screenHeight;
    public int windowWidth;
    public int windowHeight;
    public int statusBarHeight;
    public String language;
    public String version;
    public String system;
    public String platform;
    public float fontSizeSetting;
}
