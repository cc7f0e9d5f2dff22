/*
 * Lists the getters and setters for the map's UI choices: gesture switches, control switches,
 * control positions as ints, and margins in left, top, right, bottom order. UiSettings keeps them
 * all as plain fields.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

/**
 * The map's UI settings as the map SDK's adapters give them: gestures, controls and their
 * positions, the logo and the scale view.
 */
public interface IUiSettings {
    int getLogoPosition();
    int getZoomPosition();
    /**
     * In UiSettings this equals setLogoEnabled(false).
     */
    void hideLogo();
    /**
     * In UiSettings this returns only what setAllGesturesEnabled last stored.
     */
    boolean isAllGesturesEnabled();
    boolean isCompassEnabled();
    boolean isIndoorControlsEnabled();
    boolean isInertiaScaleEnabled();
    boolean isLogoEnabled();
    boolean isRotateGesturesEnabled();
    boolean isScaleByMapCenter();
    boolean isScaleControlsEnabled();
    boolean isScrollGesturesEnabled();
    boolean isTiltGesturesEnabled();
    boolean isZoomControlsEnabled();
    boolean isZoomGesturesEnabled();
    /**
     * In UiSettings this also sets the rotate, scroll, tilt and zoom gestures to the same value.
     */
    void setAllGesturesEnabled(boolean enabled);
    void setCompassEnabled(boolean enabled);
    void setCompassMargins(int left, int top, int right, int bottom);
    void setCompassPosition(int position);
    void setGestureScaleByMapCenter(boolean enabled);
    void setIndoorControlsEnabled(boolean enabled);
    void setIndoorControlsMargins(int left, int top, int right, int bottom);
    void setIndoorControlsPosition(int position);
    void setInertiaScaleEnabled(boolean enabled);
    void setLogoEnabled(boolean enabled);
    void setLogoPosition(int position);
    /**
     * This sets the position and the margins in one call, while setLogoPosition changes the
     * position alone.
     */
    void setLogoPositionWithMargin(int position, int left, int top, int right, int bottom);
    void setRotateGesturesEnabled(boolean enabled);
    void setScaleControlsEnabled(boolean enabled);
    void setScaleViewPosition(int position);
    void setScaleViewPositionWithMargin(int position, int left, int top, int right, int bottom);
    void setScrollGesturesEnabled(boolean enabled);
    void setTiltGesturesEnabled(boolean enabled);
    void setZoomControlsEnabled(boolean enabled);
    void setZoomControlsMargins(int left, int top, int right, int bottom);
    void setZoomGesturesEnabled(boolean enabled);
    void setZoomPosition(int position);
}
