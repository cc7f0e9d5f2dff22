package com.alvotia.internal;

import android.location.Location;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes the fused client's current fix: the provider's collector reads its extras, its mapper
 * makes the location record, and the callback gets it. No fix completes the callback with null.
 */
public final class LocationResultHandler implements Function1<Location, Unit> {
    public final LocationProvider provider;
    public final LocationCallback listener;

    public LocationResultHandler(LocationProvider provider, LocationCallback listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public Unit invoke(Location location) {
        // Handled on the provider's scheduler, like its failure and cancel paths.
        ConditionalTaskRunner.postIfEnabled(provider, () -> deliver(provider, listener, location));
        return Unit.INSTANCE;
    }

    public static final void deliver(LocationProvider provider, LocationCallback listener, Location location) {
        if (location == null) {
            LocationProvider.completeWithNull(listener);
            return;
        }
        LocationInfo info = provider.callbackHelper.collect(location);
        listener.onResult(provider.historyBuffer.map(TuplesKt.to(location, info)));
    }
}
