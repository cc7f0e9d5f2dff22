package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.util.ArrayList;
import java.util.List;

/** A polyline on a map, made by MTMap.addPolyline from its options. */
public class Polyline extends BaseMapElement {
    private final List<LatLng> points = new ArrayList<>();
    private float width;
    private int color;
    private boolean clickable;
    private boolean eraseable;
    private int erasedIndex = -1;
    private LatLng erasedTo;

    public Polyline(MTMap map, String id, PolylineOptions options) {
        super(map, id, options.isVisible(), options.getZIndex());
        this.points.addAll(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.clickable = options.isClickable();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        erasedIndex = -1;
        erasedTo = null;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setEraseable(boolean eraseable) {
        this.eraseable = eraseable;
    }

    /**
     * Erases the line from its start up to the point given, which lies on the segment after point
     * index; nothing is erased while the line is not eraseable or the index is outside it.
     */
    public void eraseTo(int index, LatLng point) {
        if (!eraseable || index < 0 || index >= points.size()) {
            return;
        }
        erasedIndex = index;
        erasedTo = point;
    }
}
