package com.sankuai.meituan.mapsdk.maps.model;

/**
 * A point of the map's projected plane, in meters.
 */
public class PointD {
    public final double x;
    public final double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
