package com.sankuai.meituan.mapsdk.maps.model;

/** The kind of page that hosts a map view. */
public enum Platform {
    NATIVE,
    MRN,
    MMP,
    H5
}
