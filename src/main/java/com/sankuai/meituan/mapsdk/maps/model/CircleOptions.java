/*
 * Collects circle settings through chained setters, each returning this, and hands them back
 * through getters. Nothing is checked, so a negative radius or width passes through as given.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** How a circle is to be added: its center, radius in meters, fill and stroke, stacking. */
public class CircleOptions {
    /**
     * The center stays null until it is set. Radius, colours, width and z-index start at 0, and a
     * colour int of 0 is fully transparent in Android's ARGB form.
     */
    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private float zIndex;
    /**
     * This is the only field that starts true, so a circle shows unless visible(false) is called.
     */
    private boolean visible = true;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public CircleOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
