package com.sankuai.meituan.mapsdk.maps.model;

/** The part of the map that the view shows. */
public class VisibleRegion {
    private final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }
}
