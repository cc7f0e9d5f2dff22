/*
 * Holds a circle's center, radius and drawing settings, copied from its options at construction
 * and changed later through the setters. It answers hit tests by measuring the great-circle
 * distance from the center.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.ICircle;

/** The circle that MTMap.addCircle keeps for its Circle: center, radius in meters and look. */
public class MapCircle extends BaseMapElement implements ICircle {
    /**
     * This is the mean Earth radius in meters, so the distances in contains come out in the same
     * unit as radius.
     */
    private static final double EARTH_RADIUS = 6371008.8;

    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private boolean mask;

    public MapCircle(MTMap map, String id, CircleOptions options) {
        super(map, id, options.isVisible(), options.getZIndex());
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.fillColor = options.getFillColor();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
    }

    @Override
    public LatLng getCenter() {
        return center;
    }

    @Override
    public void setCenter(LatLng center) {
        this.center = center;
    }

    @Override
    public double getRadius() {
        return radius;
    }

    @Override
    public void setRadius(double radius) {
        this.radius = radius;
    }

    @Override
    public int getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void setFillColor(int color) {
        this.fillColor = color;
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    /** Whether the point lies within the radius of the center, by great-circle distance. */
    @Override
    public boolean contains(LatLng latLng) {
        // With no center or no point there is nothing to measure, so the method returns false
        // instead of throwing.
        if (center == null || latLng == null) {
            return false;
        }
        double lat1 = Math.toRadians(center.latitude);
        double lat2 = Math.toRadians(latLng.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(latLng.longitude - center.longitude);
        // This is the haversine term. For center (0,0) and point (0,1), dLng ≈ 0.017453 rad and h
        // ≈ 7.6e-5, which gives about 111,195 m, so a radius of 100,000 leaves the point outside.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Clamping sqrt(h) to at most 1 keeps asin defined when rounding pushes h slightly above 1
        // for nearly antipodal points.
        double distance = 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
        // The test is inclusive: a point exactly one radius away counts as inside.
        return distance <= radius;
    }

    @Override
    public boolean isMask() {
        return mask;
    }

    @Override
    public void setMask(boolean mask) {
        this.mask = mask;
    }
}
