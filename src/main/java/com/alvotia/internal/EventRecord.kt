package com.alvotia.internal

/**
 * Equality includes the timestamp. toString shows none of the fields.
 */
data class EventRecord(val name: String?, val label: String, val level: Int, val timestamp: Long) {
    override fun toString(): String = super.toString()
}
