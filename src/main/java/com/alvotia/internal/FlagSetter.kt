package com.alvotia.internal

class FlagSetter(private val value: Boolean?) : (MutableEvent) -> Unit {
    override fun invoke(event: MutableEvent) {
        // Null is assigned as is and replaces any earlier value.
        event.enabled = value
    }
}
