/*
 * Collects ground overlay settings through chained setters that return this, and GroundOverlay's
 * constructor reads them back through the getters. The image and bounds stay null until set,
 * transparency starts at 0 and visibility starts true.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** How an image laid flat on the map is to be added: the image, its bounds and its look. */
public class GroundOverlayOptions {
    private BitmapDescriptor image;
    private LatLngBounds bounds;
    /**
     * Both anchor values start at 0.5, and anchor() stores whatever it is given without a check.
     */
    private float anchorX = 0.5f;
    private float anchorY = 0.5f;
    private float transparency;
    private boolean visible = true;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    /** 0 is opaque, 1 fully transparent. */
    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public float getTransparency() {
        return transparency;
    }

    public boolean isVisible() {
        return visible;
    }
}
