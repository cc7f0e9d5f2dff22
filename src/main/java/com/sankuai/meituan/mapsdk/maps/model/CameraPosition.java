package com.sankuai.meituan.mapsdk.maps.model;

/**
 * Where the map camera looks: target, zoom, tilt and bearing.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom) {
        this(target, zoom, 0f, 0f);
    }

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
