/*
 * Reads two optional long fields from a JSONObject into a TimeRange. A missing key or a JSON null
 * leaves that end of the range null.
 */
package com.alvotia.internal

import org.json.JSONObject

internal object LongPairParser : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val json = input as JSONObject
        var start = null as Long?
        val startKey = ProtectedStrings.primaryText
        if (!json.isNull(startKey)) start = json.getLong(startKey)
        var end = null as Long?
        val endKey = ProtectedStrings.secondaryText
        if (!json.isNull(endKey)) end = json.getLong(endKey)
        return TimeRange(start, end)
    }
}
