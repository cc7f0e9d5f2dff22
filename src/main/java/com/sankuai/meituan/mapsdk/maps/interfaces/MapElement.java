package com.sankuai.meituan.mapsdk.maps.interfaces;

/** A map element that can be shown, hidden, stacked and tagged. */
public interface MapElement extends IMapElement {
    boolean isVisible();

    void setVisible(boolean visible);

    float getZIndex();

    void setZIndex(float zIndex);

    Object getTag();

    void setTag(Object tag);
}
