package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapElement;

/**
 * What every element on the map keeps: its map and id, whether it shows, its stacking order and
 * its tag. Removing it takes it off its map.
 */
abstract class BaseMapElement implements MapElement {
    private final MTMap map;
    private final String id;
    private boolean visible;
    private float zIndex;
    private Object tag;

    BaseMapElement(MTMap map, String id, boolean visible, float zIndex) {
        this.map = map;
        this.id = id;
        this.visible = visible;
        this.zIndex = zIndex;
    }

    MTMap getMap() {
        return map;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void remove() {
        map.removeElement(this);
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
