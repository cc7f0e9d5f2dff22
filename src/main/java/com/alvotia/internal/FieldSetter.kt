package com.alvotia.internal

/**
 * Replaces the event's text with the fixed value.
 */
internal class FieldSetter(private val value: String) : (MutableEvent) -> Unit {
    override fun invoke(event: MutableEvent) {
        event.text = value
    }
}
