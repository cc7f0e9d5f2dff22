/*
 * Named key with a timestamp that defaults to 0L rather than null.
 */
package com.alvotia.internal

data class TimestampedKey constructor(
    val name: String? = null,
    val timestamp: Long? = 0L
) {
    override fun toString(): String = super.toString()

    /**
     * Mutable builder whose fields start with the same defaults.
     */
    class TimestampedKeyBuilder {
        var name: String? = null
        var timestamp: Long? = 0L
    }
}
