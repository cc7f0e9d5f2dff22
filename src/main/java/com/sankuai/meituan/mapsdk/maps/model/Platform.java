package com.sankuai.meituan.mapsdk.maps.model;

public class Platform {
    public static Object NATIVE;
}
