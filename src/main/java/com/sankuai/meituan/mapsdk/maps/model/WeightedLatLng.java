package com.sankuai.meituan.mapsdk.maps.model;

/** A point of a heat map and its weight (intensity). */
public class WeightedLatLng {
    public static final double DEFAULT_INTENSITY = 1.0;

    public final LatLng latLng;
    public final double intensity;

    public WeightedLatLng(LatLng latLng) {
        this(latLng, DEFAULT_INTENSITY);
    }

    public WeightedLatLng(LatLng latLng, double intensity) {
        this.latLng = latLng;
        this.intensity = intensity;
    }
}
