package com.alvotia.internal

internal class PropertySetterAction(
    private val value: String?
) : (MutableEvent) -> Unit {
    override fun invoke(p1: MutableEvent) {
        // Overwrites unconditionally, so a null value clears the event's existing value.
        p1.value = value
    }
}
