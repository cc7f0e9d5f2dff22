package com.alvotia.internal

/**
 * Adapts a MutableEvent receiver lambda to a plain one-argument function.
 */
class ConsumerAdapter(private val action: MutableEvent.() -> Unit) : (MutableEvent) -> Unit {
    override fun invoke(event: MutableEvent) {
        action(event)
    }
}
