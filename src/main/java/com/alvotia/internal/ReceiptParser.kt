/*
 * Rebuilds a ReceiptRecord from the JSONObject that ReceiptSerializer writes, using the same
 * ReceiptKeys.
 */
package com.alvotia.internal

import org.json.JSONObject

internal object ReceiptParser : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val json = input as JSONObject
        val id = ReceiptKeys.id
        // id and timestamp are mandatory: a missing key or a JSON null throws
        // IllegalArgumentException with NON_NULL_FIELD_MISSING.
        val snapshotId = if (!json.isNull(id)) json.getInt(id) else throw IllegalArgumentException(
            NON_NULL_FIELD_MISSING
        )
        val timestamp = ReceiptKeys.timestamp
        val generatedAtMillis =
            if (!json.isNull(timestamp)) json.getLong(timestamp) else throw IllegalArgumentException(
                NON_NULL_FIELD_MISSING
            )
        val message = ReceiptKeys.note
        // note is optional, so a missing key or a JSON null gives a null note.
        val reason = if (!json.isNull(message)) json.getString(message) else null
        return ReceiptRecord(
            id = snapshotId,
            timestamp = generatedAtMillis,
            note = reason,
        )
    }

    const val NON_NULL_FIELD_MISSING: String = "Non-nullable field missing in JSON."
}
