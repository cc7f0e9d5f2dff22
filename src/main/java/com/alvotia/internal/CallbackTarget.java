package com.alvotia.internal;

/**
 * The target that ApiCallbackTask2 hands CallbackDispatcher.dispatch; no file shows its members.
 */
public interface CallbackTarget {
}
