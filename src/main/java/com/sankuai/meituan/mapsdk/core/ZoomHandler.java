package com.sankuai.meituan.mapsdk.core;

import com.sankuai.meituan.mapsdk.core.widgets.ZoomControlView;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;

/**
 * Turns the zoom buttons' clicks into one zoom level in or out on the map.
 */
public class ZoomHandler implements ZoomControlView.ZoomListener {

    private final MTMap map;

    public ZoomHandler(MTMap map) {
        this.map = map;
    }

    public void zoomIn() {
        map.animateCamera(CameraUpdateFactory.zoomIn(), null);
    }

    public void zoomOut() {
        map.animateCamera(CameraUpdateFactory.zoomOut(), null);
    }
}
