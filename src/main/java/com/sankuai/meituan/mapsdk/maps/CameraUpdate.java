package com.sankuai.meituan.mapsdk.maps;

/** A move of the map's camera, made by CameraUpdateFactory. */
public final class CameraUpdate {
    private final CameraUpdateMessage cameraUpdateMessage;

    CameraUpdate(CameraUpdateMessage cameraUpdateMessage) {
        this.cameraUpdateMessage = cameraUpdateMessage;
    }

    public CameraUpdateMessage getCameraUpdateMessage() {
        return cameraUpdateMessage;
    }
}
