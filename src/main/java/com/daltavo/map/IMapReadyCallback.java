package com.daltavo.map;

import com.sankuai.meituan.mapsdk.maps.MTMap;

/**
 * Told when the map that an element belongs to is ready; mapId is the map component's hash.
 */
public interface IMapReadyCallback {
    void onMapReady(MTMap mtMap, int mapId);
}
