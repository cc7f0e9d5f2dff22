package com.sankuai.meituan.mapsdk.maps.model;

/** How the user's own location is drawn: the icon, its anchor and the accuracy circle. */
public class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;

    private BitmapDescriptor myLocationIcon;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private int strokeColor;
    private float strokeWidth;
    private int radiusFillColor;
    private boolean circleShow = true;
    private float zIndex;
    private int myLocationType;

    public MyLocationStyle myLocationIcon(BitmapDescriptor myLocationIcon) {
        this.myLocationIcon = myLocationIcon;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MyLocationStyle strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public MyLocationStyle strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public MyLocationStyle radiusFillColor(int radiusFillColor) {
        this.radiusFillColor = radiusFillColor;
        return this;
    }

    public MyLocationStyle circleShow(boolean circleShow) {
        this.circleShow = circleShow;
        return this;
    }

    public MyLocationStyle zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** 4 (LOCATION_TYPE_LOCATION_ROTATE) turns the icon with the device's bearing. */
    public MyLocationStyle myLocationType(int myLocationType) {
        this.myLocationType = myLocationType;
        return this;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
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
}
