package com.sankuai.meituan.mapsdk.maps.model;

public class RestrictBoundsFitMode {
    public static Object FIT_HEIGHT;
    public static Object FIT_WIDTH;
}
