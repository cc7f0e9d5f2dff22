package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapElement;

/** An image laid flat on the map, made by MTMap.addGroundOverlay from its options. */
public class GroundOverlay implements MapElement {
    private final MTMap map;
    private final String id;
    private final BitmapDescriptor image;
    private LatLngBounds bounds;
    private float transparency;
    private boolean visible;
    private float zIndex;
    private Object tag;

    public GroundOverlay(MTMap map, String id, GroundOverlayOptions options) {
        this.map = map;
        this.id = id;
        this.image = options.getImage();
        this.bounds = options.getBounds();
        this.transparency = options.getTransparency();
        this.visible = options.isVisible();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void remove() {
        map.removeElement(this);
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setPositionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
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
