package com.sankuai.meituan.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * How a heat map is to be added: its weighted points, the radius in pixels that each point spreads
 * over, the colour gradient, its opacity and the intensity that takes the gradient's last colour.
 */
public class HeatOverlayOptions {
    public static final int DEFAULT_RADIUS = 20;
    public static final float DEFAULT_OPACITY = 0.7f;

    private final List<WeightedLatLng> data = new ArrayList<>();
    private int radius = DEFAULT_RADIUS;
    private float opacity = DEFAULT_OPACITY;
    private int[] gradientColors;
    private float[] gradientStartPoints;
    private double maxIntensity;
    private float zIndex;
    private boolean visible = true;

    public HeatOverlayOptions weightedData(List<WeightedLatLng> data) {
        this.data.clear();
        this.data.addAll(data);
        return this;
    }

    public HeatOverlayOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public HeatOverlayOptions opacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    /** colors[i] begins at startPoints[i] of the intensity range (0 to 1, rising). */
    public HeatOverlayOptions gradient(int[] colors, float[] startPoints) {
        this.gradientColors = colors;
        this.gradientStartPoints = startPoints;
        return this;
    }

    public HeatOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public HeatOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public List<WeightedLatLng> getWeightedData() {
        return data;
    }

    public int getRadius() {
        return radius;
    }

    public float getOpacity() {
        return opacity;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public float[] getGradientStartPoints() {
        return gradientStartPoints;
    }

    public double getMaxIntensity() {
        return maxIntensity;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
