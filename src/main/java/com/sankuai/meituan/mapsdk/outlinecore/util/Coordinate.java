package com.sankuai.meituan.mapsdk.outlinecore.util;

/**
 * The coordinate system that an area's points are given in.
 */
public enum Coordinate {
    COORDINATE_TYPE_GCJ02,
    COORDINATE_TYPE_WGS84
}
