package com.alvotia.internal;

import android.location.Location;

import kotlin.Pair;

public final class LocationListener implements android.location.LocationListener {

	public final LocationUpdater owner;

	public LocationListener(LocationUpdater owner) {
		this.owner = owner;
	}

	@Override
	public final void onLocationChanged(Location location) {
		LocationUpdater owner = this.owner;
		ConditionalTaskRunner.postIfEnabled(owner, () -> dispatchLocation(owner, location));
	}

	@Override
	public final void onProviderDisabled(String provider) {
		LocationUpdater owner = this.owner;
		ConditionalTaskRunner.postIfEnabled(owner, new TabStatisticsTask(owner, provider, 0));
	}

	@Override
	public final void onProviderEnabled(String provider) {
		LocationUpdater owner = this.owner;
		ConditionalTaskRunner.postIfEnabled(owner, new RunnableTask(owner, provider, 0));
	}

	public static final void dispatchProviderEnabled(LocationUpdater owner, String provider) {
		for (LocationListenerCallback listener : owner.listeners) {
			listener.onProviderChanged(provider, true);
		}
	}

	public static final void dispatchProviderDisabled(LocationUpdater owner, String provider) {
		for (LocationListenerCallback listener : owner.listeners) {
			listener.onProviderChanged(provider, false);
		}
	}

	public static final void dispatchLocation(LocationUpdater owner, Location location) {
		LocationInfo details = owner.getInfoCollector().collect(location);
		Pair pair = kotlin.TuplesKt.to(location, details);
		PrimaryResult payload = owner.getLocationMapper().map(pair);
		for (LocationListenerCallback listener : owner.listeners) {
			listener.onLocation(payload);
		}
	}
}
