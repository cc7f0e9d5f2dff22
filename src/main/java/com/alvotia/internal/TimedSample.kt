package com.alvotia.internal

/**
 * Equality and hashing still cover all three fields; only toString differs.
 */
data class TimedSample(
    val valueA: Double,
    val valueB: Double,
    val timestampMillis: Long?,
) {
    // identity string instead of the generated one
    override fun toString(): String = super.toString()
}
