package com.sankuai.meituan.retrofit2.downloader;

public class NetworkType {
    public static Object ALL;
    public static Object GLOBAL_OFF;
    public static Object WIFI_ONLY;
}
