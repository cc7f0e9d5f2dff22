package com.alvotia.internal;

/**
 * Hears LocationUpdater's continuous updates (LocationListener hands them on): each new fix as a
 * location record, and a provider being switched on or off.
 */
public interface LocationListenerCallback {
    void onLocation(PrimaryResult result);

    void onProviderChanged(String provider, boolean enabled);
}
