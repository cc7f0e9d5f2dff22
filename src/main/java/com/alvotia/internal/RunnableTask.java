/*
 * Defers one of two location calls, chosen by kind, with config and payload cast to the types that
 * call needs.
 */
package com.alvotia.internal;

public final class RunnableTask implements DeferredTask {
	public final int kind;
	public final ConfigContract config;
	public final Object payload;

	public RunnableTask(ConfigContract config, Object payload, int kind) {
		this.kind = kind;
		this.config = config;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (kind) {
			// Only 0 selects the provider-enabled path; any other kind fetches the current
			// location.
			case 0:
				LocationListener.dispatchProviderEnabled((LocationUpdater) config, (String) payload);
				break;
			default:
				LocationProvider.fetchCurrentLocation((LocationProvider) config, (LocationCallback) payload);
				break;
		}
	}
}
