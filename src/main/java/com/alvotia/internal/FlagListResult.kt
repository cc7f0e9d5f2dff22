/*
 * Holds optional flag entries and an optional enabled flag.
 */
package com.alvotia.internal

internal data class FlagListResult(val items: List<FlagEntry>? = null, val enabled: Boolean? = null) {
    override fun toString(): String = super.toString()
}
