package com.sankuai.meituan.mapsdk.maps;

public class CameraMapGestureType {
    public static Object NONE;
}
