package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/** A circle on the map as a map provider keeps it: its center, radius in meters and look. */
public interface ICircle extends IMapElement {
    LatLng getCenter();

    void setCenter(LatLng center);

    double getRadius();

    void setRadius(double radius);

    int getStrokeColor();

    void setStrokeColor(int color);

    int getFillColor();

    void setFillColor(int color);

    float getZIndex();

    void setZIndex(float zIndex);

    float getStrokeWidth();

    void setStrokeWidth(float width);

    boolean isVisible();

    void setVisible(boolean visible);

    boolean contains(LatLng latLng);

    boolean isMask();

    void setMask(boolean mask);
}
