package com.alvotia.internal

internal data class StringPair(
    val first: String? = null,
    val second: String? = null
) {
    /**
     * Uses Any.toString, so field values are not printed, only class name and hash.
     */
    override fun toString(): String = super.toString()
}
