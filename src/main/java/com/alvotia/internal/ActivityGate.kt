package com.alvotia.internal

/**
 * A one-shot request's gate: whether the tracker shuts the request down once it succeeds.
 */
internal class ActivityGate(val autoShutdownOnSuccess: Boolean, val tracker: LocationTracker)
