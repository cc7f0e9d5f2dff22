/*
 * Wraps a Google Maps Polyline behind the SDK's IPolyline interface. Width, color, visibility,
 * z-index, clickability, tag, points and dash pattern are forwarded to the held polyline while it
 * is non-null. The PolylineOptions given at construction are held in a final field and returned by
 * getOptions(). The setters here write only to the polyline, so those options describe the line as
 * it was created, not its current state. remove() takes the line off the map, has the map's
 * overlay keeper drop this wrapper and nulls the polyline and map fields.
 */
package com.sankuai.meituan.mapsdk.google.overlay;

import android.content.Context;

import com.google.android.gms.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.google.GoogleMTMap;
import com.sankuai.meituan.mapsdk.google.util.ConvertUtil;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPolyline;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;

import java.util.List;

public final class PolylineOverlay implements IPolyline {
    /**
     * Null after remove(). The forwarding methods check it and return -1, null or false instead.
     */
    public Polyline polyline;
    /**
     * Assigned once in the constructor, and no method here writes to it.
     */
    public final PolylineOptions options;
    /**
     * The owning map. getPoints and setPoints also require it, so they stop working after remove()
     * clears it.
     */
    public GoogleMTMap map;

    public PolylineOverlay(Polyline polyline, PolylineOptions options, GoogleMTMap googleMTMap) {
        this.polyline = polyline;
        this.options = options;
        this.map = googleMTMap;
    }

    @Override
    public final String getId() {
        return (this.polyline != null) ? polyline.getId() : null;
    }

    @Override
    public final float getWidth() {
        // -1 marks a removed line.
        return (this.polyline != null) ? this.polyline.getWidth() : -1;
    }

    @Override
    public final void setWidth(float width) {
        if (this.polyline != null) {
            this.polyline.setWidth(width);
        }
    }

    @Override
    public final int getColor() {
        // -1 also encodes opaque white, so this value alone cannot tell a removed line from a
        // white one.
        return (this.polyline != null) ? this.polyline.getColor() : -1;
    }

    @Override
    public final void setColor(int color) {
        if (this.polyline != null) {
            this.polyline.setColor(color);
        }
    }

    @Override
    public final float getAlpha() {
        return -1;
    }

    @Override
    public final void setAlpha(float alpha) {

    }

    @Override
    public final boolean isVisible() {
        // Returns false once removed, unlike PolygonOverlay and CircleOverlay.
        return this.polyline != null && this.polyline.isVisible();
    }

    @Override
    public final void setVisible(boolean visible) {
        if (this.polyline != null) {
            this.polyline.setVisible(visible);
        }
    }

    @Override
    public final void remove() {
        // The line is detached from the map before the field is cleared. The keeper is told while
        // map is still set, and map is cleared last, so a second remove() skips every step.
        if (this.polyline != null) {
            this.polyline.remove();
        }

        this.polyline = null;
        if (this.map != null && this.map.getOverlayKeeper() != null) {
            this.map.getOverlayKeeper().removeOverlay(this);
        }
        this.map = null;
    }

    @Override
    public final List<LatLng> getPoints() {
        if (this.polyline != null && this.map != null) {
            // Converted to the SDK's LatLng type, or null when the line or the map is gone.
            return ConvertUtil.toMTLatLngList(this.polyline.getPoints());
        }
        return null;
    }

    @Override
    public final void setPoints(List<LatLng> points) {
        // A null list is ignored. A non-null list replaces all of the line's points after
        // conversion.
        if (this.polyline != null && points != null && this.map != null) {
            this.polyline.setPoints(ConvertUtil.toGoogleLatLngList(points));
        }
    }

    @Override
    public final void insertPoint(int i, LatLng latlng) {

    }

    @Override
    public final void eraseTo(int i, LatLng latlng) {

    }

    @Override
    public final void eraseTo(int i, LatLng latlng, boolean b) {

    }

    @Override
    public final void setDashPattern(int[] arrTranslateStyle) {
        // ConvertUtil turns the int array into Google pattern items, which are applied to the
        // line's stroke.
        if (this.polyline != null) {
            this.polyline.setPattern(ConvertUtil.toPatternItems(arrTranslateStyle));
        }
    }

    @Override
    public final void setColors(int[] arrColor, int[] arrColorIndex) {

    }

    @Override
    public final void setColorTexture(String color) {

    }

    @Override
    public final void setCustomTextureList(List<BitmapDescriptor> bitmapDescriptors) {

    }

    @Override
    public final void setCustomTextureIndex(List<Integer> customTextureIndex) {

    }

    @Override
    public final boolean isDottedLine() {
        return false;
    }

    @Override
    public final PolylineOptions getOptions() {
        // Returns the options passed to the constructor. They are still available after remove().
        return this.options;
    }

    @Override
    public final PolylineOptions getOptions(Context context) {
        return null;
    }

    @Override
    public final void setOptions(PolylineOptions options) {

    }

    @Override
    public final PolylineOptions.PatternItem getPattern() {
        return null;
    }

    @Override
    public final void setPattern(PolylineOptions.PatternItem patt) {

    }

    @Override
    public final boolean isAvoidable() {
        return false;
    }

    @Override
    public final void setAvoidable(boolean avoidable) {

    }

    @Override
    public final float getZIndex() {
        // -1 marks a removed line.
        return (this.polyline != null) ? this.polyline.getZIndex() : -1;
    }

    @Override
    public final void setZIndex(float zIndex) {
        if (this.polyline != null) {
            this.polyline.setZIndex(zIndex);
        }
    }

    @Override
    public final boolean isClickable() {
        // False once removed.
        return this.polyline != null && this.polyline.isClickable();
    }

    @Override
    public final void setClickable(boolean clickable) {
        if (this.polyline != null) {
            this.polyline.setClickable(clickable);
        }
    }

    @Override
    public final Object getTag() {
        return (this.polyline != null) ? this.polyline.getTag() : null;
    }

    @Override
    public final void setTag(Object obj) {
        if (this.polyline != null) {
            // Stored only on the polyline, so the tag can no longer be read once remove() clears
            // that field.
            this.polyline.setTag(obj);
        }
    }

    @Override
    public final PolylineOptions.Text getText() {
        return null;
    }

    @Override
    public final void setText(PolylineOptions.Text style) {

    }

    @Override
    public final void setEraseable(boolean erasable) {

    }

    @Override
    public final void startAnimation(Animation animation, LatLng latLng) {

    }
}
