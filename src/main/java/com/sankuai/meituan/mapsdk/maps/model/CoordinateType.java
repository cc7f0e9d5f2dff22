package com.sankuai.meituan.mapsdk.maps.model;

public class CoordinateType {
    public static Object WGS84;
}
