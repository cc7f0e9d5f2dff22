package com.alvotia.internal;

import kotlin.Pair;

/**
 * LocationTracker's listener on LocationUpdater's continuous updates (its updateListener, added on
 * start and activation). A fix that the tracker's update check accepts replaces the cached one and
 * is announced on the tracker's EventBus with the type the check gives, as the SDK's other
 * components announce theirs; a provider switched on makes the tracker cache its best last-known
 * fix again.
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
        Pair<Boolean, ProviderType> decision = tracker.shouldUpdateLocation(result, tracker.getCachedLocation());
        if (decision.getFirst()) {
            // The fix is stored before the event goes out, so a listener that reads the cache
            // finds it.
            tracker.cacheLocation(LazyStrings.locationStorageKey.getValue(), result);
            tracker.getLogger().post(new Event2(decision.getSecond()), false);
        }
    }
}
