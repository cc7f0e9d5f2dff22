package com.sankuai.meituan.mapsdk.search.core;

/**
 * A point of the map search SDK: latitude first, then longitude, in degrees.
 */
public final class LatLngPoint {
    public final double latitude;
    public final double longitude;

    public LatLngPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
