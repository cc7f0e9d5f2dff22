package com.sankuai.meituan.mapsdk.maps.model;

/** Which side of the view the restricted bounds are fitted to. */
public enum RestrictBoundsFitMode {
    FIT_WIDTH,
    FIT_HEIGHT
}
