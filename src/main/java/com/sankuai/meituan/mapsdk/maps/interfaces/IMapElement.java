package com.sankuai.meituan.mapsdk.maps.interfaces;

/** Anything drawn on the map: it has an id and can be taken off the map. */
public interface IMapElement {
    String getId();

    void remove();
}
