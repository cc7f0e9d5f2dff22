/*
 * Forwards every event EventHub delivers straight to EventRouter.route, unchanged.
 */
package com.alvotia.internal;

public final class BridgeCallbackAdapter implements EventHub.EventCallback {
	@Override
	public final void onEvent(IncomingEvent event) {
		EventRouter.route(event);
	}
}
