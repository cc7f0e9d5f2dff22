package com.alvotia.internal

import org.json.JSONObject

internal object RangeJsonSerializer : (DateRange) -> JSONObject {
    /**
     * Writes exactly the two keys RangeJsonDeserializer requires, so a round trip succeeds.
     */
    override fun invoke(range: DateRange): JSONObject {
        return JSONObject().apply {
            put(ConfigStrings2.firstValue, range.startMillis)
            put(ConfigStrings2.secondValue, range.endMillis)
        }
    }
}
