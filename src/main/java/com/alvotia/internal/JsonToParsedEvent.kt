/*
 * Builds a ParsedEvent from a JSONObject, rejecting it when timestamp or count is missing and
 * reading values as an optional array of strings.
 */
package com.alvotia.internal

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

internal object JsonToParsedEvent : Function1<JSONObject, ParsedEvent> {
    override fun invoke(json: JSONObject): ParsedEvent {
        // isNull is true both for an absent key and for an explicit JSON null, so either case
        // throws here.
        if (json.isNull(ParsedEventKeys.TIMESTAMP)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        }
        // getLong and getInt throw JSONException when the stored value cannot be converted to a
        // number.
        val timestamp = json.getLong(ParsedEventKeys.TIMESTAMP)
        if (json.isNull(ParsedEventKeys.COUNT)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        }
        val count = json.getInt(ParsedEventKeys.COUNT)
        val values = when {
            // A missing or null values key gives null, not an empty list.
            json.isNull(ParsedEventKeys.VALUES) -> null
            else -> {
                val list = ArrayList<String>()
                val array: JSONArray = json.getJSONArray(ParsedEventKeys.VALUES)
                for (index in 0 until array.length()) {
                    // Each element must already be a String; a number or nested object in the
                    // array makes this cast throw ClassCastException.
                    list.add(array.get(index) as String)
                }
                list
            }
        }

        return ParsedEvent(timestamp, count, values)
    }
}
