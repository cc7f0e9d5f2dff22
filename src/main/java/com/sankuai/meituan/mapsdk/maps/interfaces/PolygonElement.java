/*
 * Declares what a polygon on the map offers beyond MapElement: its points, fill colour or texture,
 * stroke, clickability and a point-inside test. getId, remove, getTag, setTag and the visibility
 * and z-index methods repeat ones it already inherits.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

public interface PolygonElement extends MapElement {
    boolean contains(com.sankuai.meituan.mapsdk.maps.model.LatLng p0);

    int getFillColor();

    /**
     * The fill texture is a BitmapDescriptor, the same image type that markers and overlays use.
     */
    com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor getFillTexture();

    String getId();

    java.util.List<com.sankuai.meituan.mapsdk.maps.model.LatLng> getPoints();

    int getStrokeColor();

    float getStrokeWidth();

    Object getTag();

    float getZIndex();

    boolean isClickable();

    boolean isVisible();

    void remove();

    void setClickable(boolean p0);

    void setFillColor(int p0);

    void setFillTexture(com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor p0);

    void setPoints(java.util.List<com.sankuai.meituan.mapsdk.maps.model.LatLng> p0);

    void setStrokeColor(int p0);

    void setStrokeWidth(float p0);

    void setTag(Object p0);

    void setVisible(boolean p0);

    void setZIndex(float p0);
}
