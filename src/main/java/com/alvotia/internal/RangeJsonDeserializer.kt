package com.alvotia.internal

import org.json.JSONObject

internal object RangeJsonDeserializer : (JSONObject) -> DateRange {
    /**
     * Both bounds are required: a missing or JSON-null key throws IllegalArgumentException instead
     * of yielding null or zero.
     */
    override fun invoke(json: JSONObject): DateRange {
        return json.run {
            DateRange(
                startMillis = if (isNull(ConfigStrings2.firstValue)) {
                    throw IllegalArgumentException("Non-nullable field missing in JSON.")
                } else {
                    getLong(ConfigStrings2.firstValue)
                },
                endMillis = if (isNull(ConfigStrings2.secondValue)) {
                    throw IllegalArgumentException("Non-nullable field missing in JSON.")
                } else {
                    getLong(ConfigStrings2.secondValue)
                }
            )
        }
    }
}
