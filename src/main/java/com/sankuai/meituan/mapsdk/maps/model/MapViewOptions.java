package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;

/** What a map view is set up with before its map is made. */
public class MapViewOptions {
    private ZoomMode zoomMode = ZoomMode.MEITUAN;
    private boolean overseasMap;
    private String customMapStylePath;
    private CoordinateType coordinateType = CoordinateType.GCJ02;

    public void setZoomMode(ZoomMode zoomMode) {
        this.zoomMode = zoomMode;
    }

    public void useOverseasMap(boolean overseasMap) {
        this.overseasMap = overseasMap;
    }

    public void setCustomMapStylePath(String customMapStylePath) {
        this.customMapStylePath = customMapStylePath;
    }

    public void setCoordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    public ZoomMode getZoomMode() {
        return zoomMode;
    }

    public String getCustomMapStylePath() {
        return customMapStylePath;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }
}
