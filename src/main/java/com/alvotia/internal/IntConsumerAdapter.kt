package com.alvotia.internal

/**
 * Adapts IntTarget to a plain (Int) -> Unit function.
 */
internal class IntConsumerAdapter(private val target: IntTarget) : (Int) -> Unit {
    override fun invoke(value: Int) {
        target.accept(value)
    }
}
