package com.sankuai.meituan.mapsdk.maps.interfaces;

/** Which scale of zoom levels the map's zoom values follow. */
public enum ZoomMode {
    AMAP,
    MEITUAN
}
