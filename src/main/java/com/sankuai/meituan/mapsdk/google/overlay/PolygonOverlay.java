/*
 * Wraps a Google Maps Polygon behind the SDK's IPolygon interface and passes each supported getter
 * and setter through to the polygon while it is non-null. ConvertUtil converts point lists between
 * the Google and SDK LatLng types, and only while the map reference is also set. remove() takes
 * the polygon off the map, has the map's overlay keeper drop this wrapper and clears both fields.
 * Later calls then return fallback values such as null, -1 or false, or do nothing.
 */
package com.sankuai.meituan.mapsdk.google.overlay;

import com.google.android.gms.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.google.GoogleMTMap;
import com.sankuai.meituan.mapsdk.google.util.ConvertUtil;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPolygon;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.List;

public final class PolygonOverlay implements IPolygon {
    /**
     * Null after remove(). Each forwarding method checks it before use.
     */
    public Polygon polygon;
    /**
     * The owning map. The point methods check it as well, so they stop working once remove()
     * clears it.
     */
    public GoogleMTMap map;

    public PolygonOverlay(Polygon polygon, GoogleMTMap googleMTMap) {
        this.polygon = polygon;
        this.map = googleMTMap;
    }

    @Override
    public final String getId() {
        return (this.polygon != null) ? this.polygon.getId() : null;
    }

    @Override
    public final int getStrokeColor() {
        // -1 means removed. It is also opaque white as an ARGB int, so that value cannot signal
        // removal by itself.
        return (this.polygon != null) ? this.polygon.getStrokeColor() : -1;
    }

    @Override
    public final void setStrokeColor(int color) {
        if (this.polygon != null) {
            this.polygon.setStrokeColor(color);
        }
    }

    @Override
    public final int getFillColor() {
        return (this.polygon != null) ? this.polygon.getFillColor() : -1;
    }

    @Override
    public final void setFillColor(int color) {
        if (this.polygon != null) {
            this.polygon.setFillColor(color);
        }
    }

    @Override
    public final BitmapDescriptor getFillTexture() {
        return null;
    }

    @Override
    public final void setFillTexture(BitmapDescriptor fillTexture) {

    }

    @Override
    public final float getZIndex() {
        return (this.polygon != null) ? this.polygon.getZIndex() : -1;
    }

    @Override
    public final void setZIndex(float zIndex) {
        if (this.polygon != null) {
            this.polygon.setZIndex(zIndex);
        }
    }

    @Override
    public final float getStrokeWidth() {
        // -1 marks a removed polygon.
        return (this.polygon != null) ? this.polygon.getStrokeWidth() : -1;
    }

    @Override
    public final void setStrokeWidth(float width) {
        if (this.polygon != null) {
            this.polygon.setStrokeWidth(width);
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        if (this.polygon != null) {
            this.polygon.setVisible(visible);
        }
    }

    @Override
    public final boolean isVisible() {
        // Reports true when removed, like CircleOverlay and unlike the marker and polyline
        // wrappers.
        return this.polygon == null || this.polygon.isVisible();
    }

    @Override
    public final void remove() {
        // The polygon leaves the map before its reference is dropped. The keeper is told while map
        // is still set, and map is cleared last, so a repeated remove() does nothing.
        if (this.polygon != null) {
            this.polygon.remove();
        }

        this.polygon = null;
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
    public final Object getTag() {
        return (this.polygon != null) ? this.polygon.getTag() : null;
    }

    @Override
    public final void setTag(Object obj) {
        if (this.polygon != null) {
            // The tag lives only on the Google polygon, so it can no longer be read once remove()
            // clears that field.
            this.polygon.setTag(obj);
        }
    }

    @Override
    public final List<LatLng> getPoints() {
        // Returns a list in the SDK's LatLng type built by ConvertUtil, or null when the polygon
        // or map is gone.
        if (this.polygon != null && this.map != null) {
            return ConvertUtil.toMTLatLngList(this.polygon.getPoints());
        }
        return null;
    }

    @Override
    public final void setPoints(List<LatLng> points) {
        // A null list is ignored. Otherwise the converted points replace the polygon's whole
        // outline.
        if (this.polygon != null && points != null && this.map != null) {
            this.polygon.setPoints(ConvertUtil.toGoogleLatLngList(points));
        }
    }

    @Override
    public final void setClickable(boolean clickable) {
        if (this.polygon != null) {
            this.polygon.setClickable(clickable);
        }
    }

    @Override
    public final boolean isClickable() {
        // False once removed.
        return this.polygon != null && this.polygon.isClickable();
    }
}
