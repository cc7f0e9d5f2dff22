/*
 * Wraps a Google Maps Marker behind the SDK's IMarker interface and keeps a MarkerOptions object
 * in step with it. Each setter that reaches the marker writes the same value into options, and the
 * icon and anchor getters read back from options. Construction registers the wrapper with the
 * map's marker mapper, keyed by the Google marker, and with its marker select helper. remove()
 * undoes both registrations and detaches the wrapper from the overlay keeper. Selection is held
 * locally in selected and pushed to the select helper only when it changes. After remove() the
 * marker and map fields are null, and most calls fall back to null, -1, false or doing nothing.
 */
package com.sankuai.meituan.mapsdk.google.overlay;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.sankuai.meituan.mapsdk.google.GoogleMTMap;
import com.sankuai.meituan.mapsdk.google.util.ConvertUtil;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;

public final class MarkerOverlay implements IMarker {
    /**
     * The underlying Google marker. It is also the key this wrapper was registered under in the
     * marker mapper, so it must stay set until remove() has unregistered it.
     */
    public Marker marker;
    /**
     * Mirrors the marker's state: the setters update it alongside the marker, and getOptions
     * returns it. remove() does not null it.
     */
    public MarkerOptions options;
    public GoogleMTMap map;
    /**
     * Local selection flag. setSelect compares against it to skip calls that would not change the
     * state.
     */
    public boolean selected = false;
    /**
     * Read once from the options passed to the constructor. Later setOptions calls do not change
     * it.
     */
    public final boolean movingToCenterWhenClicked;

    /**
     * Both options and googleMTMap are dereferenced here, so neither may be null. Registering with
     * the mapper lets the map find this wrapper from a Google marker. The select helper receives
     * the initial selection flag from the options.
     */
    public MarkerOverlay(Marker marker, MarkerOptions options, GoogleMTMap googleMTMap) {
        this.marker = marker;
        this.options = options;
        this.map = googleMTMap;
        this.movingToCenterWhenClicked = options.needMovingToCenterWhenClicked();

        googleMTMap.getMarkerMapper().addMarker(this.marker, this);
        googleMTMap.getMarkerSelectHelper().addMarker(this, options.isSelect());

    }

    @Override
    public final void destroy() {
        // Behaves exactly like remove(), including unregistering from the mapper and the select
        // helper.
        this.remove();
    }

    public final boolean isMovingToCenterWhenClicked() {
        return this.movingToCenterWhenClicked;
    }

    @Override
    public final String getId() {
        return (this.marker != null) ? this.marker.getId() : null;
    }

    @Override
    public final LatLng getPosition() {
        // Needs map as well as marker, so the position is unavailable once the marker is removed.
        // The Google LatLng is converted to the SDK's type.
        if (this.marker != null && this.map != null) {
            return ConvertUtil.toMTLatLng(this.marker.getPosition());
        }
        return null;
    }

    @Override
    public final void setPosition(LatLng position) {
        if (this.marker != null && this.map != null) {
            this.marker.setPosition(ConvertUtil.toGoogleLatLng(position));
            // The converted point goes to the marker and the original SDK point is stored in
            // options, so getOptions reflects the move.
            this.options.position(position);
        }
    }

    @Override
    public final boolean isDraggable() {
        // False once removed.
        return this.marker != null && this.marker.isDraggable();
    }

    @Override
    public final void setDraggable(boolean draggable) {
        if (this.marker != null) {
            this.marker.setDraggable(draggable);
            this.options.draggable(draggable);
        }
    }

    @Override
    public final void setClickable(boolean clickable) {

    }

    @Override
    public final String getTitle() {
        return (this.marker != null) ? this.marker.getTitle() : null;
    }

    @Override
    public final void setTitle(String title) {
        if (this.marker != null) {
            this.marker.setTitle(title);
            this.options.title(title);
        }
    }

    @Override
    public final String getSnippet() {
        return (this.marker != null) ? this.marker.getSnippet() : null;
    }

    @Override
    public final void setSnippet(String snippet) {
        if (this.marker != null) {
            this.marker.setSnippet(snippet);
            this.options.snippet(snippet);
        }
    }

    @Override
    public final boolean isVisible() {
        // Returns false once removed, whatever visibility was last set.
        return this.marker != null && this.marker.isVisible();
    }

    @Override
    public final void setVisible(boolean visible) {
        if (this.marker != null) {
            this.marker.setVisible(visible);
            this.options.visible(visible);
        }
    }

    @Override
    public final void remove() {
        if (this.marker != null) {
            this.marker.remove();
        }

        if (this.map != null) {
            if (this.map.getOverlayKeeper() != null) {
                this.map.getOverlayKeeper().removeOverlay(this);
            }

            // The mapper is keyed by the Google marker, so this call must run before the marker
            // field is cleared below.
            if (this.marker != null) {
                this.map.getMarkerMapper().removeMarker(this.marker);
            }
            // The select helper is keyed by this wrapper, so it is told whether or not the Google
            // marker still exists.
            this.map.getMarkerSelectHelper().removeMarker(this);
        }

        // Clearing both fields means a second remove() or destroy() skips every step.
        this.marker = null;
        this.map = null;
    }

    @Override
    public final void hideInfoWindow() {
        if (this.marker != null) {
            this.marker.hideInfoWindow();
        }
    }

    @Override
    public final boolean isInfoWindowShown() {
        return this.marker != null && this.marker.isInfoWindowShown();
    }

    @Override
    public final void refreshInfoWindow() {

    }

    @Override
    public final void showInfoWindow() {
        if (this.marker != null) {
            this.marker.showInfoWindow();
        }
    }

    @Override
    public final Object getObject() {
        // getObject and getTag share the marker's tag, so a value set through one can be read
        // through the other.
        return (this.marker != null) ? this.marker.getTag() : null;
    }

    @Override
    public final void setObject(Object object) {
        if (this.marker != null) {
            this.marker.setTag(object);
            // Also stored in options, the same as setTag does.
            this.options.tag(object);
        }
    }

    @Override
    public final BitmapDescriptor getIcon() {
        // Reads from options rather than the marker. It returns the descriptor last passed to
        // setIcon or given at construction, and null once removed.
        return (this.marker != null) ? this.options.getIcon() : null;
    }

    @Override
    public final void setIcon(BitmapDescriptor icon) {
        // A null icon is ignored and leaves both the marker and options unchanged. Otherwise the
        // SDK descriptor's bitmap is wrapped in a new Google descriptor.
        if (this.marker != null && icon != null) {
            this.marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon.getBitmap()));
            this.options.icon(icon);
        }
    }

    @Override
    public final float getAnchorU() {
        // Anchors come from options, which setAnchor keeps in step. -1 marks a removed marker.
        return (this.marker != null) ? this.options.getAnchorU() : -1;
    }

    @Override
    public final float getAnchorV() {
        return (this.marker != null) ? this.options.getAnchorV() : -1;
    }

    @Override
    public final void setAnchor(float offsetX, float offsetY) {
        if (this.marker != null) {
            this.marker.setAnchor(offsetX, offsetY);
            this.options.anchor(offsetX, offsetY);
        }
    }

    @Override
    public final float getRotateAngle() {
        // -1 signals removal, but -1 is also a valid rotation angle, so that value alone does not
        // prove removal.
        return (this.marker != null) ? this.marker.getRotation() : -1;
    }

    @Override
    public final void setRotateAngle(float angle) {
        if (this.marker != null) {
            this.marker.setRotation(angle);
            this.options.rotateAngle(angle);
        }
    }

    @Override
    public final float getZIndex() {
        return (this.marker != null) ? this.marker.getZIndex() : -1;
    }

    @Override
    public final void setZIndex(float index) {
        if (this.marker != null) {
            this.marker.setZIndex(index);
            this.options.zIndex(index);
        }
    }

    @Override
    public final void setAlpha(float alpha) {

    }

    @Override
    public final float getScale() {
        return 1F;
    }

    @Override
    public final void setScale(float scaleAnchor) {

    }

    @Override
    public final boolean isInfoWindowEnable() {
        return true;
    }

    @Override
    public final void setInfoWindowEnable(boolean enable) {

    }

    @Override
    public final int getInfoWindowOffsetX() {
        return 0;
    }

    @Override
    public final int getInfoWindowOffsetY() {
        return 0;
    }

    @Override
    public final void setInfoWindowOffset(int offsetX, int offsetY, boolean needFixedOnTop) {

    }

    @Override
    public final void setAllowOverlap(boolean overlap) {

    }

    @Override
    public final int getOffsetX() {
        return 0;
    }

    @Override
    public final int getOffsetY() {
        return 0;
    }

    @Override
    public final void setOffset(int offsetX, int offsetY) {

    }

    @Override
    public final void setPositionByPixels(int x, int y) {

    }

    @Override
    public final boolean isSelect() {
        return selected;
    }

    @Override
    public final void setSelect(boolean select) {
        // Acts only on a real change while attached. With selected false, setSelect(true) sets the
        // flag and notifies the helper, and a repeat setSelect(true) does nothing. After remove()
        // the call is ignored, and selected keeps its last value.
        if (selected != select && this.map != null) {
            selected = select;
            this.map.getMarkerSelectHelper().setMarkerSelect(this, select);
        }
    }

    @Override
    public final boolean isInfoWindowAllowOverlap() {
        return false;
    }

    @Override
    public final void setInfoWindowAllowOverlap(boolean allowOverlap) {

    }

    @Override
    public final void setIgnorePlacement(boolean ignorePlacement) {

    }

    @Override
    public final boolean isInfoWindowIgnorePlacement() {
        return false;
    }

    @Override
    public final void setInfoWindowIgnorePlacement(boolean ignorePlacement) {

    }

    @Override
    public final int getInfoWindowLevel() {
        return -1;
    }

    @Override
    public final float getInfoWindowZIndex() {
        return -1;
    }

    @Override
    public final void setInfoWindowZIndex(float zIndex) {

    }

    @Override
    public final void setInfoWindowOffset(int offsetX, int offsetY) {

    }

    @Override
    public final void setMarkerName(String nameString) {

    }

    @Override
    public final void setMarkerNameSize(int size) {

    }

    @Override
    public final void setMarkerNameColor(int color) {

    }

    @Override
    public final MarkerOptions.MarkerName getMarkerName() {
        return null;
    }

    @Override
    public final void setMarkerName(MarkerOptions.MarkerName markerName) {

    }

    @Override
    public final void startAnimation(Animation animation) {

    }

    @Override
    public final void setOptions(MarkerOptions options) {
        // Replaces the mirror without touching the Google marker. Later setters write into the new
        // object.
        this.options = options;
    }

    @Override
    public final MarkerOptions getOptions(Context context) {
        // The context is not used; the stored options are returned as they are.
        return this.options;
    }

    @Override
    public final Object getPlatformMarker() {
        // The raw Google marker, or null after remove().
        return this.marker;
    }

    @Override
    public final Object getTag() {
        return (this.marker != null) ? this.marker.getTag() : null;
    }

    @Override
    public final void setTag(Object obj) {
        if (this.marker != null) {
            this.marker.setTag(obj);
            this.options.tag(obj);
        }
    }

    @Override
    public final void setToTop() {

    }

    @Override
    public final void setNameAroundIcon(boolean nameAroundIcon) {

    }

    @Override
    public final void setRotateIconInterceptor(IMarker.RotateIconInterceptor mkInterceptor) {
        // Google平台不支持
    }

    @Override
    public final void removeRotateIconInterceptor() {
        // Google平台不支持
    }
}
