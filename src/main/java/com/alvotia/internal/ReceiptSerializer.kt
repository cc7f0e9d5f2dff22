/*
 * Writes a ReceiptRecord to a JSONObject under ReceiptKeys, and leaves out the note key when note
 * is null.
 */
package com.alvotia.internal

import org.json.JSONObject

internal object ReceiptSerializer : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val value = input as ReceiptRecord
        ReceiptKeys.id
        return JSONObject().apply {
            put(ReceiptKeys.id, value.id)
            put(ReceiptKeys.timestamp, value.timestamp)
            value.note?.let { put(ReceiptKeys.note, it) }
        }
    }
}
