/*
 * Keeps its own copy of the options' weighted points and hands out copies, so the points change
 * only through updateData. Radius, gradient and max intensity are fixed when it is made, while
 * opacity can change. The gradient arrays are the very arrays given to the options, not copies.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.util.ArrayList;
import java.util.List;

/** A heat map on a map, made by MTMap.addHeatOverlay from its options. */
public class HeatOverlay extends BaseMapElement {
    /**
     * This list is filled from the options in the constructor and is never handed out directly.
     */
    private final List<WeightedLatLng> data = new ArrayList<>();
    private final int radius;
    private float opacity;
    private final int[] gradientColors;
    private final float[] gradientStartPoints;
    private final double maxIntensity;

    public HeatOverlay(MTMap map, String id, HeatOverlayOptions options) {
        super(map, id, options.isVisible(), options.getZIndex());
        this.data.addAll(options.getWeightedData());
        this.radius = options.getRadius();
        this.opacity = options.getOpacity();
        this.gradientColors = options.getGradientColors();
        this.gradientStartPoints = options.getGradientStartPoints();
        this.maxIntensity = options.getMaxIntensity();
    }

    public List<WeightedLatLng> getWeightedData() {
        return new ArrayList<>(data);
    }

    /** Replaces the points; the look stays. */
    public void updateData(List<WeightedLatLng> data) {
        // The list is cleared first, so a null argument makes addAll throw and leaves the overlay
        // with no points.
        this.data.clear();
        this.data.addAll(data);
    }

    public int getRadius() {
        return radius;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public float[] getGradientStartPoints() {
        return gradientStartPoints;
    }

    /** The intensity that takes the gradient's last colour: as given, else the heaviest point's. */
    public double getMaxIntensity() {
        if (maxIntensity > 0) {
            return maxIntensity;
        }
        // Because the search starts at 0, empty data or only non-positive intensities give 0. With
        // no max given and intensities 2, 5 and 3, the result is 5.
        double max = 0;
        for (WeightedLatLng point : data) {
            max = Math.max(max, point.intensity);
        }
        return max;
    }
}
