package com.alvotia.internal

import org.json.JSONObject

/**
 * Writes a TimeRange under the two keys LongPairParser reads back; a missing bound writes no key.
 */
internal object PayloadSerializer : (TimeRange) -> JSONObject {
    override fun invoke(range: TimeRange): JSONObject = JSONObject().apply {
        range.startMillis?.let { put(ProtectedStrings.primaryText, it) }
        range.endMillis?.let { put(ProtectedStrings.secondaryText, it) }
    }
}
