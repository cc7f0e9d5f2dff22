package com.sankuai.meituan.mapsdk.maps.interfaces;

public class ZoomMode {
    public static Object AMAP;
    public static Object MEITUAN;
}
