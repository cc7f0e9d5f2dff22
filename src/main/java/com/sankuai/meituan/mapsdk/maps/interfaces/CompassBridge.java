package com.sankuai.meituan.mapsdk.maps.interfaces;

/**
 * The host's current compass (罗盘) for the map SDK: the region, the city and the map's render
 * host that the region asks for. Values are read afresh on each call.
 */
public interface CompassBridge {
    String getCompassHost();

    String getRegion();

    String getCityId();
}
