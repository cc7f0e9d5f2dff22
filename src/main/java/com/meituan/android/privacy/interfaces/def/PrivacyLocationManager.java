/*
 * Answers whether a location provider is enabled, through the system LocationManager. It answers
 * false when the service is absent.
 */
package com.meituan.android.privacy.interfaces.def;

import android.content.Context;
import android.location.LocationManager;

/**
 * The location providers through the privacy layer.
 */
public final class PrivacyLocationManager {
    private final LocationManager locationManager;

    public PrivacyLocationManager(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * False both for a disabled provider and for a context that has no location service.
     */
    public boolean isProviderEnabled(String provider) {
        return locationManager != null && locationManager.isProviderEnabled(provider);
    }
}
