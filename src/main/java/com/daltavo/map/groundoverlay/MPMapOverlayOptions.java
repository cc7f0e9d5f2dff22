package com.daltavo.map.groundoverlay;

import com.daltavo.map.MPMapCommonOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/**
 * Settings of one ground overlay: the image, the area it covers, its opacity and visibility.
 */
public class MPMapOverlayOptions extends MPMapCommonOptions {
    public String icon;
    public LatLngBounds bounds;
    /**
     * 1 is opaque; the map takes its transparency as 1 - alpha.
     */
    public float alpha = 1;
    public boolean visible = true;
    public int tag;
}
