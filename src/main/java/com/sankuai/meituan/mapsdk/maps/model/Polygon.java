/*
 * Wraps a provider-specific polygon element and forwards every operation to it unchanged, except
 * for point lists. setPoints runs the caller's points through CoordinateConverter with
 * DataFlowType.IN before storing them, and getPoints converts the delegate's points with
 * DataFlowType.OUT on the way back. Both conversions read mapProvider and coordinateType, which
 * start unset (-1 and null) and can each be assigned only once. Points converted before those
 * setters run use the unset values.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import androidx.annotation.NonNull;

import com.sankuai.meituan.mapsdk.maps.interfaces.MapElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.PolygonElement;
import com.sankuai.meituan.mapsdk.maps.util.CoordinateConverter;

import java.util.List;

/**
 * 多边形
 */
public final class Polygon implements PolygonElement {
    //代理实现元素接口
    public final PolygonElement delegate;

    //地图接口提供商
    public int mapProvider = -1;

    //坐标系类型
    public CoordinateType coordinateType = null;

    /**
     * The delegate is stored as given without a null check, so every forwarding method depends on
     * it being non-null.
     */
    public Polygon(PolygonElement delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the raw delegate rather than this wrapper, so points read through the returned
     * element skip the OUT conversion that getPoints applies.
     */
    public MapElement getMapElement() {
        return delegate;
    }

    @Override
    public void remove() {
        delegate.remove();
    }

    @Override
    public boolean contains(@NonNull LatLng point) {
        return delegate.contains(point);
    }

    @Override
    public void setFillColor(int fillColor) {
        delegate.setFillColor(fillColor);
    }

    @Override
    public int getFillColor() {
        return delegate.getFillColor();
    }

    @Override
    public void setFillTexture(BitmapDescriptor fillTexture) {
        delegate.setFillTexture(fillTexture);
    }

    @Override
    public BitmapDescriptor getFillTexture() {
        return delegate.getFillTexture();
    }

    @Override
    public String getId() {
        return delegate.getId();
    }

    @Override
    public List<LatLng> getPoints() {

        // Builds the result from the delegate's stored points, mirroring the IN conversion in
        // setPoints.
        return CoordinateConverter.convertPoints(delegate.getPoints(), mapProvider, coordinateType, DataFlowType.OUT);
    }

    @Override
    public int getStrokeColor() {
        return delegate.getStrokeColor();
    }

    @Override
    public float getStrokeWidth() {
        return delegate.getStrokeWidth();
    }

    @Override
    public Object getTag() {
        return delegate.getTag();
    }

    @Override
    public float getZIndex() {
        return delegate.getZIndex();
    }

    @Override
    public boolean isClickable() {
        return delegate.isClickable();
    }

    @Override
    public boolean isVisible() {
        return delegate.isVisible();
    }

    @Override
    public void setClickable(boolean clickable) {
        delegate.setClickable(clickable);
    }

    @Override
    public void setPoints(@NonNull List<LatLng> listOfPoint) {
        // Conversion happens before the delegate sees the list, so the delegate only ever holds
        // converted points.
        List<LatLng> points = CoordinateConverter.convertPoints(listOfPoint, mapProvider, coordinateType, DataFlowType.IN);
        delegate.setPoints(points);
    }

    @Override
    public void setStrokeColor(int color) {
        delegate.setStrokeColor(color);
    }

    @Override
    public void setStrokeWidth(float width) {
        delegate.setStrokeWidth(width);
    }

    @Override
    public void setTag(Object obj) {
        delegate.setTag(obj);
    }

    @Override
    public void setVisible(boolean visible) {
        delegate.setVisible(visible);
    }

    @Override
    public void setZIndex(float zIndex) {
        delegate.setZIndex(zIndex);
    }

    public void setMapProvider(int mapProvider) {
        // -1 means unset, so the first real value wins: setMapProvider(2) then setMapProvider(3)
        // leaves 2. Passing -1 keeps it unset, so a later call can still assign it.
        if (this.mapProvider == -1) {
            this.mapProvider = mapProvider;
        }
    }

    public void setCoordinateType(CoordinateType coordinateType) {
        // Same first-value-wins rule as setMapProvider, with null as the unset marker.
        if (this.coordinateType == null) {
            this.coordinateType = coordinateType;
        }
    }
}
