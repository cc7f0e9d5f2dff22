package com.alvotia.internal

/**
 * Wraps a ConsumerCallback as a plain (MutableEvent) -> Unit function.
 */
class CallbackAdapter(private val action: ConsumerCallback) : (MutableEvent) -> Unit {
    override fun invoke(event: MutableEvent) {
        action(event)
    }
}
