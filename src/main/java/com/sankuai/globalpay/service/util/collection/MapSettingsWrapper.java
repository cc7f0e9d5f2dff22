/*
 * Adapts one stored object to the map SDK's IUiSettings interface. That object is either a HashMap
 * of string-keyed parameters, built by the no-argument constructor, create or createWithError, or
 * a Google Maps UiSettings. The parameter methods cast the field to HashMap and the gesture and
 * control methods cast it to UiSettings. Each instance therefore supports only the group that
 * matches its constructor, and the other group throws ClassCastException. Interface methods with
 * no UiSettings counterpart return constants and ignore their arguments.
 */
package com.sankuai.globalpay.service.util.collection;

import android.text.TextUtils;

import com.google.android.gms.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.interfaces.IUiSettings;

import java.util.HashMap;

// Holds either a parameter map or Google Maps UiSettings, depending on the constructor used
public final class MapSettingsWrapper implements IUiSettings {
    /**
     * Its runtime type, fixed at construction, decides which methods can run without a
     * ClassCastException.
     */
    public final Object settings;

    public MapSettingsWrapper() {
        settings = new HashMap<>();
    }

    public MapSettingsWrapper(final UiSettings uiSettings) {
        settings = uiSettings;
    }

    /**
     * Returns a parameter-map wrapper whose single entry maps key errorMessage to the text
     * cashierParams is null.
     */
    public static MapSettingsWrapper createWithError() {
        MapSettingsWrapper wrapper = new MapSettingsWrapper();
        wrapper.putParam("cashierParams is null", "errorMessage");
        return wrapper;
    }

    public static MapSettingsWrapper create() {
        return new MapSettingsWrapper();
    }

    /**
     * Skips the put when key is null or empty or obj is null, leaving the map unchanged. A
     * repeated key overwrites the earlier value. The value comes first and the key second, and the
     * wrapper must be the map-backed kind.
     */
    public void putParam(Object obj, String key) {
        if (!TextUtils.isEmpty(key) && obj != null) {
            ((HashMap) settings).put(key, obj);
        }
    }

    /**
     * Hands back the field itself, so edits to the returned map show up in later reads through
     * this wrapper.
     */
    public HashMap getParams() {
        return ((HashMap) settings);
    }

    /**
     * Positions are not stored; both position getters report 0 regardless of any position setter
     * call.
     */
    @Override
    public int getLogoPosition() {
        return 0;
    }

    @Override
    public int getZoomPosition() {
        return 0;
    }

    @Override
    public void hideLogo() {

    }

    /**
     * Requires all four flags: with zoom, scroll and rotate on but tilt off, the result is false.
     */
    @Override
    public boolean isAllGesturesEnabled() {
        UiSettings uiSettings = (UiSettings) settings;
        return uiSettings.isZoomGesturesEnabled() && uiSettings.isScrollGesturesEnabled() && uiSettings.isRotateGesturesEnabled() && uiSettings.isTiltGesturesEnabled();
    }

    @Override
    public boolean isCompassEnabled() {
        return ((UiSettings) settings).isCompassEnabled();
    }

    @Override
    public boolean isIndoorControlsEnabled() {
        // Indoor controls correspond to the Google indoor level picker flag, which the matching
        // setter also writes.
        return ((UiSettings) settings).isIndoorLevelPickerEnabled();
    }

    @Override
    public boolean isInertiaScaleEnabled() {
        return false;
    }

    @Override
    public boolean isLogoEnabled() {
        return true;
    }

    @Override
    public boolean isRotateGesturesEnabled() {
        return ((UiSettings) settings).isRotateGesturesEnabled();
    }

    @Override
    public boolean isScaleByMapCenter() {
        return true;
    }

    @Override
    public boolean isScaleControlsEnabled() {
        return false;
    }

    @Override
    public boolean isScrollGesturesEnabled() {
        return ((UiSettings) settings).isScrollGesturesEnabled();
    }

    @Override
    public boolean isTiltGesturesEnabled() {
        return ((UiSettings) settings).isTiltGesturesEnabled();
    }

    @Override
    public boolean isZoomControlsEnabled() {
        return ((UiSettings) settings).isZoomControlsEnabled();
    }

    @Override
    public boolean isZoomGesturesEnabled() {
        return ((UiSettings) settings).isZoomGesturesEnabled();
    }

    /**
     * Passed straight to UiSettings; reading back goes through the four separate flags checked in
     * isAllGesturesEnabled.
     */
    @Override
    public void setAllGesturesEnabled(boolean isAllGesturesEnabled) {
        ((UiSettings) settings).setAllGesturesEnabled(isAllGesturesEnabled);
    }

    @Override
    public void setCompassEnabled(boolean isCompassEnabled) {
        ((UiSettings) settings).setCompassEnabled(isCompassEnabled);
    }

    @Override
    public void setCompassMargins(int i, int i1, int i2, int i3) {

    }

    @Override
    public void setCompassPosition(int i) {

    }

    @Override
    public void setGestureScaleByMapCenter(boolean b) {

    }

    @Override
    public void setIndoorControlsEnabled(boolean isIndoorControlsEnabled) {
        ((UiSettings) settings).setIndoorLevelPickerEnabled(isIndoorControlsEnabled);
    }

    @Override
    public void setIndoorControlsMargins(int i, int i1, int i2, int i3) {

    }

    @Override
    public void setIndoorControlsPosition(int i) {

    }

    /**
     * Inertia, logo and scale-control flags are not kept, so their getters keep returning the
     * constants above.
     */
    @Override
    public void setInertiaScaleEnabled(boolean b) {
    }

    @Override
    public void setLogoEnabled(boolean b) {
    }

    @Override
    public void setLogoPosition(int i) {

    }

    @Override
    public void setLogoPositionWithMargin(int i, int i1, int i2, int i3, int i4) {

    }

    @Override
    public void setRotateGesturesEnabled(boolean isRotateGesturesEnabled) {
        ((UiSettings) settings).setRotateGesturesEnabled(isRotateGesturesEnabled);
    }

    @Override
    public void setScaleControlsEnabled(boolean b) {
    }

    @Override
    public void setScaleViewPosition(int i) {

    }

    @Override
    public void setScaleViewPositionWithMargin(int i, int i1, int i2, int i3, int i4) {

    }

    @Override
    public void setScrollGesturesEnabled(boolean isScrollGesturesEnabled) {
        ((UiSettings) settings).setScrollGesturesEnabled(isScrollGesturesEnabled);
    }

    @Override
    public void setTiltGesturesEnabled(boolean isTiltGesturesEnabled) {
        ((UiSettings) settings).setTiltGesturesEnabled(isTiltGesturesEnabled);
    }

    @Override
    public void setZoomControlsEnabled(boolean isZoomControlsEnabled) {
        ((UiSettings) settings).setZoomControlsEnabled(isZoomControlsEnabled);
    }

    @Override
    public void setZoomControlsMargins(int i, int i1, int i2, int i3) {

    }

    /**
     * Like every gesture setter here, this needs a wrapper constructed from UiSettings.
     */
    @Override
    public void setZoomGesturesEnabled(boolean isZoomGesturesEnabled) {
        ((UiSettings) settings).setZoomGesturesEnabled(isZoomGesturesEnabled);
    }

    @Override
    public void setZoomPosition(int i) {

    }
}
