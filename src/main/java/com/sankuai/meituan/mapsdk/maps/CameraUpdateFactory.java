/*
 * Builds each CameraUpdate around a fresh CameraUpdateMessage that holds a type and only the
 * fields that type reads. MTMap.moveCamera later switches on that type and works out the new
 * camera from the message and the current camera.
 */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/** Makes the camera updates that MTMap.moveCamera and animateCamera carry out. */
public final class CameraUpdateFactory {

    /**
     * Only static factories are offered, so the constructor is private.
     */
    private CameraUpdateFactory() {
    }

    /**
     * Each call gets its own message, so no two updates share state.
     */
    private static CameraUpdateMessage message(CameraUpdateMessage.CameraUpdateType type) {
        CameraUpdateMessage message = new CameraUpdateMessage();
        message.type = type;
        return message;
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        CameraUpdateMessage message = message(CameraUpdateMessage.CameraUpdateType.NEW_CAMERA_POSITION);
        message.cameraPosition = cameraPosition;
        return new CameraUpdate(message);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        CameraUpdateMessage message = message(CameraUpdateMessage.CameraUpdateType.NEW_LATLNG);
        message.latLng = latLng;
        return new CameraUpdate(message);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        CameraUpdateMessage message = message(CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_ZOOM);
        message.latLng = latLng;
        message.zoom = zoom;
        return new CameraUpdate(message);
    }

    /**
     * Uses the same padding on all four sides and the rect type, so these factories never produce
     * NEW_LATLNG_BOUNDS. A padding of 20 on a 400 by 300 view leaves a 360 by 260 area to fit
     * into.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        CameraUpdateMessage message = message(CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS_RECT);
        message.bounds = bounds;
        message.paddingLeft = paddingLeft;
        message.paddingRight = paddingRight;
        message.paddingTop = paddingTop;
        message.paddingBottom = paddingBottom;
        return new CameraUpdate(message);
    }

    /**
     * The amount is added to the zoom the camera has when the update is applied. For example, -1.5
     * at zoom 12 gives 10.5, which is then clamped to the map's zoom limits.
     */
    public static CameraUpdate zoomBy(float amount) {
        CameraUpdateMessage message = message(CameraUpdateMessage.CameraUpdateType.ZOOM_BY);
        message.amount = amount;
        return new CameraUpdate(message);
    }

    /**
     * Carries no fields: moveCamera adds 1 to the current zoom, and zoomOut subtracts 1.
     */
    public static CameraUpdate zoomIn() {
        return new CameraUpdate(message(CameraUpdateMessage.CameraUpdateType.ZOOM_IN));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(message(CameraUpdateMessage.CameraUpdateType.ZOOM_OUT));
    }

    /**
     * Sets an absolute zoom, while target, tilt and bearing stay as they are.
     */
    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdateMessage message = message(CameraUpdateMessage.CameraUpdateType.ZOOM_TO);
        message.zoom = zoom;
        return new CameraUpdate(message);
    }
}
