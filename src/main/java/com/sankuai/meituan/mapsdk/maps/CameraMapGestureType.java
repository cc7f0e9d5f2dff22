package com.sankuai.meituan.mapsdk.maps;

/**
 * The user gesture that moved the map's camera; NONE when no gesture did.
 */
public enum CameraMapGestureType {
    NONE
}
