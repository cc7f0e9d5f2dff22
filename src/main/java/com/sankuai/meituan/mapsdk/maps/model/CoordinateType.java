package com.sankuai.meituan.mapsdk.maps.model;

/** The coordinate system that a caller's points are given in. */
public enum CoordinateType {
    WGS84,
    GCJ02
}
