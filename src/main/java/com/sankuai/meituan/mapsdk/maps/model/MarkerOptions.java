package com.sankuai.meituan.mapsdk.maps.model;

/** How a marker is to be added: where, with which icon, and how it behaves. */
public class MarkerOptions {
    private String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private float zIndex;
    private float rotateAngle;
    private boolean visible = true;
    private boolean clickable = true;
    private boolean draggable;
    private boolean infoWindowEnable = true;
    private boolean infoWindowAlwaysShow;
    private boolean pinToTopWhenSelected;
    private boolean moveToCenterWhenClicked;
    private boolean allowOverlap = true;
    private boolean ignorePlacement = true;

    public MarkerOptions id(String id) {
        this.id = id;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions rotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean infoWindowEnable) {
        this.infoWindowEnable = infoWindowEnable;
        return this;
    }

    public MarkerOptions infoWindowAlwaysShow(boolean infoWindowAlwaysShow) {
        this.infoWindowAlwaysShow = infoWindowAlwaysShow;
        return this;
    }

    public MarkerOptions pinToTopWhenSelected(boolean pinToTopWhenSelected) {
        this.pinToTopWhenSelected = pinToTopWhenSelected;
        return this;
    }

    public MarkerOptions moveToCenterWhenClicked(boolean moveToCenterWhenClicked) {
        this.moveToCenterWhenClicked = moveToCenterWhenClicked;
        return this;
    }

    /** Whether the marker stays shown where it overlaps others. */
    public MarkerOptions allowOverlap(boolean allowOverlap) {
        this.allowOverlap = allowOverlap;
        return this;
    }

    /** Whether other markers may be placed over this one. */
    public MarkerOptions ignorePlacement(boolean ignorePlacement) {
        this.ignorePlacement = ignorePlacement;
        return this;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public boolean isInfoWindowAlwaysShow() {
        return infoWindowAlwaysShow;
    }
}
