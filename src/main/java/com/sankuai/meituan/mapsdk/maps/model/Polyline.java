package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapElement;

import java.util.ArrayList;
import java.util.List;

/** A polyline on a map, made by MTMap.addPolyline from its options. */
public class Polyline implements MapElement {
    private final MTMap map;
    private final String id;
    private final List<LatLng> points = new ArrayList<>();
    private float width;
    private int color;
    private float zIndex;
    private boolean visible;
    private boolean clickable;
    private boolean eraseable;
    private int erasedIndex = -1;
    private LatLng erasedTo;
    private Object tag;

    public Polyline(MTMap map, String id, PolylineOptions options) {
        this.map = map;
        this.id = id;
        this.points.addAll(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
        this.clickable = options.isClickable();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void remove() {
        map.removeElement(this);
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

    /** The part of the line that is still drawn: from the erase point on. */
    public List<LatLng> getVisiblePoints() {
        if (erasedIndex < 0) {
            return getPoints();
        }
        List<LatLng> visiblePoints = new ArrayList<>();
        visiblePoints.add(erasedTo);
        visiblePoints.addAll(points.subList(erasedIndex + 1, points.size()));
        return visiblePoints;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public float getZIndex() {
        return zIndex;
    }

    @Override
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
