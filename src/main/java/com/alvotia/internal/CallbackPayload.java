package com.alvotia.internal;

/**
 * The payload that ApiCallbackTask2 hands CallbackDispatcher.dispatch; no file shows its members.
 */
public interface CallbackPayload {
}
