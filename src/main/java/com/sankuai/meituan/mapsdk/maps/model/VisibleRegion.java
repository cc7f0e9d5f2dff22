package com.sankuai.meituan.mapsdk.maps.model;

public class VisibleRegion {
    private Object latLngBounds;

    public Object getLatLngBounds() {
        return latLngBounds;
    }
}
