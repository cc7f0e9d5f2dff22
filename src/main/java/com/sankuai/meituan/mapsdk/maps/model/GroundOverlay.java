/*
 * Copies the image, bounds, transparency and visibility out of the options when it is made, so
 * later changes to the options don't reach it. The z-index starts at 0, and the anchor values are
 * not taken over.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;

/** An image laid flat on the map, made by MTMap.addGroundOverlay from its options. */
public class GroundOverlay extends BaseMapElement {
    private final BitmapDescriptor image;
    private LatLngBounds bounds;
    private float transparency;

    public GroundOverlay(MTMap map, String id, GroundOverlayOptions options) {
        super(map, id, options.isVisible(), 0f);
        this.image = options.getImage();
        this.bounds = options.getBounds();
        this.transparency = options.getTransparency();
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * This only replaces the stored bounds; the image and transparency stay as they were.
     */
    public void setPositionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }
}
