package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.MTMap;

/** Told once the map of a map view can be used. */
public interface OnMapReadyCallback {
    void onMapReady(MTMap map);
}
