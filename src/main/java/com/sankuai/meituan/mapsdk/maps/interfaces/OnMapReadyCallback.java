package com.sankuai.meituan.mapsdk.maps.interfaces;

public interface OnMapReadyCallback {
    Object getMapAsync(com.sankuai.meituan.mapsdk.maps.interfaces.OnMapReadyCallback p0);
}
