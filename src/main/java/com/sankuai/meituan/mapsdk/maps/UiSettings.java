package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.core.widgets.ZoomControlView;
import com.sankuai.meituan.mapsdk.maps.interfaces.IUiSettings;

/**
 * The map's UI settings: which gestures and controls it takes and shows, and where the controls
 * sit (a position and, where given, margins: left, top, right, bottom).
 */
public class UiSettings implements IUiSettings {
    private boolean allGesturesEnabled = true;
    private boolean compassEnabled = false;
    private boolean indoorControlsEnabled = false;
    private boolean inertiaScaleEnabled = true;
    private boolean logoEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean scaleControlsEnabled = false;
    private boolean scrollGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean scaleByMapCenter;
    private int logoPosition;
    private int zoomPosition;
    private int compassPosition;
    private int indoorControlsPosition;
    private int scaleViewPosition;
    private int[] logoMargins;
    private int[] compassMargins;
    private int[] indoorControlsMargins;
    private int[] scaleViewMargins;
    private int[] zoomControlsMargins;
    /** The map view's zoom buttons, shown while zoom controls are enabled. */
    ZoomControlView zoomControls;

    @Override
    public int getLogoPosition() {
        return logoPosition;
    }

    @Override
    public int getZoomPosition() {
        return zoomPosition;
    }

    @Override
    public void hideLogo() {
        this.logoEnabled = false;
    }

    @Override
    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }

    @Override
    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    @Override
    public boolean isIndoorControlsEnabled() {
        return indoorControlsEnabled;
    }

    @Override
    public boolean isInertiaScaleEnabled() {
        return inertiaScaleEnabled;
    }

    @Override
    public boolean isLogoEnabled() {
        return logoEnabled;
    }

    @Override
    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    @Override
    public boolean isScaleByMapCenter() {
        return scaleByMapCenter;
    }

    @Override
    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    @Override
    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    @Override
    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    @Override
    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    @Override
    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    @Override
    public void setAllGesturesEnabled(boolean enabled) {
        this.allGesturesEnabled = enabled;
        this.rotateGesturesEnabled = enabled;
        this.scrollGesturesEnabled = enabled;
        this.tiltGesturesEnabled = enabled;
        this.zoomGesturesEnabled = enabled;
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    @Override
    public void setCompassMargins(int left, int top, int right, int bottom) {
        this.compassMargins = new int[]{left, top, right, bottom};
    }

    @Override
    public void setCompassPosition(int position) {
        this.compassPosition = position;
    }

    @Override
    public void setGestureScaleByMapCenter(boolean enabled) {
        this.scaleByMapCenter = enabled;
    }

    @Override
    public void setIndoorControlsEnabled(boolean enabled) {
        this.indoorControlsEnabled = enabled;
    }

    @Override
    public void setIndoorControlsMargins(int left, int top, int right, int bottom) {
        this.indoorControlsMargins = new int[]{left, top, right, bottom};
    }

    @Override
    public void setIndoorControlsPosition(int position) {
        this.indoorControlsPosition = position;
    }

    @Override
    public void setInertiaScaleEnabled(boolean enabled) {
        this.inertiaScaleEnabled = enabled;
    }

    @Override
    public void setLogoEnabled(boolean enabled) {
        this.logoEnabled = enabled;
    }

    @Override
    public void setLogoPosition(int position) {
        this.logoPosition = position;
    }

    @Override
    public void setLogoPositionWithMargin(int position, int left, int top, int right, int bottom) {
        this.logoPosition = position;
        this.logoMargins = new int[]{left, top, right, bottom};
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }

    @Override
    public void setScaleControlsEnabled(boolean enabled) {
        this.scaleControlsEnabled = enabled;
    }

    @Override
    public void setScaleViewPosition(int position) {
        this.scaleViewPosition = position;
    }

    @Override
    public void setScaleViewPositionWithMargin(int position, int left, int top, int right, int bottom) {
        this.scaleViewPosition = position;
        this.scaleViewMargins = new int[]{left, top, right, bottom};
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) {
        this.tiltGesturesEnabled = enabled;
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        if (zoomControls != null) {
            zoomControls.setEnabled(enabled);
        }
    }

    @Override
    public void setZoomControlsMargins(int left, int top, int right, int bottom) {
        this.zoomControlsMargins = new int[]{left, top, right, bottom};
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
    }

    @Override
    public void setZoomPosition(int position) {
        this.zoomPosition = position;
    }

}
