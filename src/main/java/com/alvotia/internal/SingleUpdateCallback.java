package com.alvotia.internal;

import android.location.Location;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes one provider's single update for LocationUpdater: the updater's collector reads its
 * extras, its mapper makes the location record, and the callback gets it. No fix completes the
 * callback with null.
 */
public final class SingleUpdateCallback implements Function1<Location, Unit> {
    public final LocationUpdater updater;
    public final LocationCallback callback;

    public SingleUpdateCallback(LocationUpdater updater, LocationCallback callback) {
        this.updater = updater;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Location location) {
        // Handled on the updater's scheduler, as the fused provider handles its fix.
        ConditionalTaskRunner.postIfEnabled(updater, () -> deliver(updater, callback, location));
        return Unit.INSTANCE;
    }

    public static final void deliver(LocationUpdater updater, LocationCallback callback, Location location) {
        if (location == null) {
            callback.onResult(null);
            return;
        }
        LocationInfo info = updater.getInfoCollector().collect(location);
        callback.onResult(updater.getLocationMapper().map(TuplesKt.to(location, info)));
    }
}
