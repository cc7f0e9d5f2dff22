package com.alvotia.internal;

/**
 * An event that the SDK's EventBus carries to the subscriptions of its class.
 */
public interface EventBase {
}
