package com.sankuai.meituan.mapsdk.maps;

public class CameraUpdate {
    private com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage cameraUpdateMessage;

    public com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage getCameraUpdateMessage() {
        return cameraUpdateMessage;
    }
}
