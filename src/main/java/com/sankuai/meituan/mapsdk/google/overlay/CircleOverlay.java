/*
 * Wraps a Google Maps Circle behind the SDK's ICircle interface and forwards each supported getter
 * and setter to the held circle while it is non-null. Coordinates cross between the Google and SDK
 * LatLng types through ConvertUtil. Calling remove() takes the circle off the map, asks the map's
 * overlay keeper to drop this wrapper and nulls both fields. After that the forwarding getters
 * return null, -1 or true, and the setters do nothing.
 */
package com.sankuai.meituan.mapsdk.google.overlay;

import com.google.android.gms.maps.model.Circle;
import com.sankuai.meituan.mapsdk.google.GoogleMTMap;
import com.sankuai.meituan.mapsdk.google.util.ConvertUtil;
import com.sankuai.meituan.mapsdk.maps.interfaces.ICircle;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

public final class CircleOverlay implements ICircle {
    /**
     * Null after remove(). Every forwarding method checks it first, so a removed overlay returns
     * fallback values instead of throwing.
     */
    public Circle circle;
    /**
     * The map that owns this overlay, also nulled by remove(). getCenter and setCenter check it as
     * well, so they stop working after removal even if the circle field were still set.
     */
    public GoogleMTMap map;

    public CircleOverlay(Circle circle, GoogleMTMap googleMTMap) {
        this.circle = circle;
        this.map = googleMTMap;
    }

    @Override
    public final String getId() {
        return (this.circle != null) ? this.circle.getId() : null;
    }

    @Override
    public final LatLng getCenter() {
        // Needs both fields, so the center can be read only while the overlay is attached to a
        // map. The Google LatLng is converted to the SDK's own type.
        if (this.circle != null && this.map != null) {
            return ConvertUtil.toMTLatLng(this.circle.getCenter());
        }
        return null;
    }

    @Override
    public final void setCenter(LatLng center) {
        if (this.circle != null && this.map != null) {
            this.circle.setCenter(ConvertUtil.toGoogleLatLng(center));
        }
    }

    @Override
    public final double getRadius() {
        // -1 stands for a removed circle.
        return (this.circle != null) ? this.circle.getRadius() : -1;
    }

    @Override
    public final void setRadius(double radius) {
        if (this.circle != null) {
            this.circle.setRadius(radius);
        }
    }

    @Override
    public final int getStrokeColor() {
        // -1 doubles as the removed value, but as an ARGB int it is also opaque white, so a result
        // of -1 alone does not prove the circle was removed.
        return (this.circle != null) ? this.circle.getStrokeColor() : -1;
    }

    @Override
    public final void setStrokeColor(int color) {
        if (this.circle != null) {
            this.circle.setStrokeColor(color);
        }
    }

    @Override
    public final int getFillColor() {
        return (this.circle != null) ? this.circle.getFillColor() : -1;
    }

    @Override
    public final void setFillColor(int color) {
        if (this.circle != null) {
            this.circle.setFillColor(color);
        }
    }

    @Override
    public final float getZIndex() {
        return (this.circle != null) ? this.circle.getZIndex() : -1;
    }

    @Override
    public final void setZIndex(float zIndex) {
        if (this.circle != null) {
            this.circle.setZIndex(zIndex);
        }
    }

    @Override
    public final float getStrokeWidth() {
        return (this.circle != null) ? this.circle.getStrokeWidth() : -1;
    }

    @Override
    public final void setStrokeWidth(float width) {
        if (this.circle != null) {
            this.circle.setStrokeWidth(width);
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        if (this.circle != null) {
            this.circle.setVisible(visible);
        }
    }

    @Override
    public final boolean isVisible() {
        // Reports true when the circle is gone. The marker and polyline wrappers report false in
        // that case.
        return this.circle == null || this.circle.isVisible();
    }

    @Override
    public final void remove() {
        // The circle leaves the map first and the reference is dropped next. The keeper is told
        // while map is still set, and map is cleared last, so a second remove() call passes every
        // check and does nothing.
        if (this.circle != null) {
            this.circle.remove();
        }

        this.circle = null;
        if (this.map != null && this.map.getOverlayKeeper() != null) {
            this.map.getOverlayKeeper().removeOverlay(this);
        }
        this.map = null;
    }

    @Override
    public final boolean contains(LatLng latlng) {
        return false;
    }

    @Override
    public final boolean isMask() {
        return false;
    }

    @Override
    public final void setMask(boolean masked) {

    }
}
