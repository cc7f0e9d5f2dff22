package com.sankuai.meituan.mapsdk.outlinecore.util;

public class Coordinate {
    public static Object COORDINATE_TYPE_GCJ02;
    public static Object COORDINATE_TYPE_WGS84;
}
