package com.alvotia.internal

/**
 * Forwards each event to the wrapped action unchanged.
 */
internal class ConsumerAdapter2(private val action: (MutableEvent) -> Unit) : (MutableEvent) -> Unit {
    override fun invoke(event: MutableEvent) {
        action(event)
    }
}
