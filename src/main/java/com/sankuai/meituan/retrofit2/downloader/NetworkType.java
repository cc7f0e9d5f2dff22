package com.sankuai.meituan.retrofit2.downloader;

/**
 * The networks a download may use: any, Wi-Fi only, or none (downloads off).
 */
public enum NetworkType {
    ALL,
    WIFI_ONLY,
    GLOBAL_OFF
}
