/*
 * Holds one marker's position, icon, anchor, rotation and interaction flags, copied from
 * MarkerOptions once in the constructor, so later edits to those options do not reach the marker.
 * Selection is not stored here; it lives on the owning map, which setSelect and isSelect reach
 * through getMap().
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;

/** A marker on a map, made by MTMap.addMarker from its options. */
public class Marker extends BaseMapElement {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float anchorU;
    private float anchorV;
    private float rotateAngle;
    private boolean clickable;
    private boolean draggable;
    /**
     * This field is final, so whether the info window may ever be shown is fixed when the marker
     * is made; the title likewise has no setter.
     */
    private final boolean infoWindowEnable;
    private boolean infoWindowShown;

    public Marker(MTMap map, String id, MarkerOptions options) {
        super(map, id, options.isVisible(), options.getZIndex());
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.rotateAngle = options.getRotateAngle();
        this.clickable = options.isClickable();
        this.draggable = options.isDraggable();
        this.infoWindowEnable = options.isInfoWindowEnable();
        // The window starts out shown when the options ask for it always to show.
        this.infoWindowShown = options.isInfoWindowAlwaysShow();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /** Makes this the map's selected marker, or clears the selection where it is this one. */
    public void setSelect(boolean select) {
        // Selecting replaces whatever marker the map had selected. Deselecting clears the map's
        // selection only when it is this marker, so setSelect(false) on an unselected marker
        // leaves another marker's selection alone.
        if (select) {
            getMap().selectMarker(this);
        } else if (isSelect()) {
            getMap().selectMarker(null);
        }
    }

    public boolean isSelect() {
        // This is true only when the map's selected marker is this very object.
        return getMap().getSelectedMarker() == this;
    }

    /** Shows the marker's info window, where the marker has one. */
    public void showInfoWindow() {
        if (infoWindowEnable) {
            infoWindowShown = true;
        }
    }

    public void hideInfoWindow() {
        // Hiding always works, unlike showing, which depends on infoWindowEnable.
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
