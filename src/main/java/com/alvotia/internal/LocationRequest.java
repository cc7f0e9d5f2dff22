package com.alvotia.internal;

/**
 * LocationTracker's listener on LocationUpdater's continuous updates (its updateListener, added on
 * start and activation). A fix that the tracker's update check accepts replaces the cached one; a
 * provider switched on makes the tracker cache its best last-known fix again.
 */
public final class LocationRequest implements LocationListenerCallback {
    public final LocationTracker tracker;

    public LocationRequest(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocation(PrimaryResult result) {
        // The tracker's cache is read and written on its own scheduler, as its start does.
        ConditionalTaskRunner.postIfEnabled(tracker, () -> keepIfNewer(tracker, result));
    }

    @Override
    public void onProviderChanged(String provider, boolean enabled) {
        // A provider switched off leaves the cached fix as it is.
        if (enabled) {
            ConditionalTaskRunner.postIfEnabled(tracker, () -> tracker.cacheBestLocation());
        }
    }

    public static void keepIfNewer(LocationTracker tracker, PrimaryResult result) {
        if (tracker.shouldUpdateLocation(result, tracker.getCachedLocation()).getFirst()) {
            tracker.cacheLocation(LazyStrings.locationStorageKey.getValue(), result);
        }
    }
}
