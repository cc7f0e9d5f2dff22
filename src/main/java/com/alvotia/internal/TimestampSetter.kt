package com.alvotia.internal

/**
 * Returns a lambda that injects the captured timestamp into a [MutableEvent].
 */
internal fun <T : MutableEvent> createTimestampInjector(
    timestamp: Long?,
): (T) -> Unit {
    // The timestamp is captured once, so every event gets the same value. A null timestamp clears
    // the event's field.
    return { event: T -> event.timestamp = timestamp }
}
