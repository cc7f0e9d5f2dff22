package com.alvotia.internal

/**
 * The evaluator of a location request that does not check accuracy: every fix passes.
 */
internal object NoOpCheck : (PrimaryResult) -> Boolean {
    override fun invoke(result: PrimaryResult): Boolean = true
}
