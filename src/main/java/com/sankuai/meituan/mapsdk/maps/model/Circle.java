/*
 * Wraps an ICircle and forwards every call to it without keeping any state of its own. Whatever a
 * getter returns is what the provider's circle holds at that moment.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.interfaces.ICircle;

/** A circle on a map, made by the map's addCircle; the map provider's circle does the work. */
public final class Circle {
    /**
     * The field is public and final, and a null delegate makes every method throw
     * NullPointerException.
     */
    public final ICircle delegate;

    public Circle(ICircle delegate) {
        this.delegate = delegate;
    }

    public String getId() {
        return delegate.getId();
    }

    /**
     * Removal is left to the delegate; this wrapper keeps no record of it, so later calls still
     * reach the delegate.
     */
    public void remove() {
        delegate.remove();
    }

    public LatLng getCenter() {
        return delegate.getCenter();
    }

    public void setCenter(LatLng center) {
        delegate.setCenter(center);
    }

    public double getRadius() {
        return delegate.getRadius();
    }

    public void setRadius(double radius) {
        delegate.setRadius(radius);
    }

    public int getStrokeColor() {
        return delegate.getStrokeColor();
    }

    public void setStrokeColor(int color) {
        delegate.setStrokeColor(color);
    }

    public int getFillColor() {
        return delegate.getFillColor();
    }

    public void setFillColor(int color) {
        delegate.setFillColor(color);
    }

    public float getStrokeWidth() {
        return delegate.getStrokeWidth();
    }

    public void setStrokeWidth(float width) {
        delegate.setStrokeWidth(width);
    }

    public float getZIndex() {
        return delegate.getZIndex();
    }

    public void setZIndex(float zIndex) {
        delegate.setZIndex(zIndex);
    }

    public boolean isVisible() {
        return delegate.isVisible();
    }

    public void setVisible(boolean visible) {
        delegate.setVisible(visible);
    }

    /**
     * The point-inside test is the delegate's own, with nothing checked here first.
     */
    public boolean contains(LatLng latLng) {
        return delegate.contains(latLng);
    }
}
