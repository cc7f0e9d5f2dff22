package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/** What a camera update asks for; the fields that its type does not use stay unset. */
public class CameraUpdateMessage {

    public enum CameraUpdateType {
        NEW_CAMERA_POSITION,
        NEW_LATLNG,
        NEW_LATLNG_ZOOM,
        NEW_LATLNG_BOUNDS,
        NEW_LATLNG_BOUNDS_RECT,
        ZOOM_BY,
        ZOOM_IN,
        ZOOM_OUT,
        ZOOM_TO
    }

    public CameraUpdateType type;
    public CameraPosition cameraPosition;
    public LatLng latLng;
    public float zoom;
    public float amount;
    public LatLngBounds bounds;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
}
