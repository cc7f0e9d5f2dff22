package com.alvotia.internal

internal data class TimeRange(
    /*0*/ val startMillis: Long? = null,
    /*1*/ val endMillis: Long? = null
) {
    /**
     * Uses Any's toString, so the bounds never appear in string output.
     */
    override fun toString(): String = super.toString()
}
