package com.alvotia.internal;

/**
 * The event posted on the SDK's EventBus when the provider type in use changes.
 */
public final class Event2 implements EventBase {
    public final ProviderType type;

    public Event2(ProviderType type) {
        this.type = type;
    }
}
