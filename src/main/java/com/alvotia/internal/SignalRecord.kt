/*
 * Holds one signal record's identifiers, timing values and two entry lists; every field is
 * nullable, numbers default to zero and lists to null.
 */
package com.alvotia.internal

internal data class SignalRecord(
    val timestamp: Long? = 0,
    val sessionId: Long? = 0,
    val sequence: Long? = 0,
    val entries: List<SignalEntry>? = null,
    val expiry: Long? = 0,
    val records: List<SignalEntry>? = null
) {
    // Uses the identity-based form instead of listing the fields.
    override fun toString(): String = super.toString()

    /**
     * Holds mutable copies of the four numeric fields, each starting at zero like the record's
     * defaults.
     */
    class Builder {

        var sequence: Long? = 0
        var sessionId: Long? = 0
        var timestamp: Long? = 0
        var expiry: Long? = 0
    }
}
