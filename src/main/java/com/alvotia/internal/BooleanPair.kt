package com.alvotia.internal

/**
 * Equality and hashing still use both flags; only toString is replaced.
 */
data class BooleanPair(
    val first: Boolean?,
    val second: Boolean?,
) {
    // identity string instead of the generated one
    override fun toString(): String = super.toString()
}
