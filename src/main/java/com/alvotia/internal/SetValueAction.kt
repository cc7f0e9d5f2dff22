package com.alvotia.internal

/**
 * Overwrites the event's payload with the fixed value, discarding any previous payload.
 */
internal class SetValueAction(
    /*0*/ private val value: String
) : (MutableEvent) -> Unit {
    override fun invoke(event: MutableEvent) {
        event.payload = value
    }
}
