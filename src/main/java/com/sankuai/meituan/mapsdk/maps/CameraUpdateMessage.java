package com.sankuai.meituan.mapsdk.maps;

public class CameraUpdateMessage {
    public int cameraPosition;
    public int type;
}
