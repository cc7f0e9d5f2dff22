package com.alvotia.internal

internal class FieldAssigner(
    private val value: String
) : (MutableEvent) -> Unit {
    /**
     * Overwrites the event's text with the fixed value given at construction.
     */
    override fun invoke(event: MutableEvent) {
        event.text = value
    }
}
