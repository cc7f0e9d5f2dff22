package com.sankuai.meituan.mapsdk.maps.business;

public interface OnCompassChangeListener {
}
