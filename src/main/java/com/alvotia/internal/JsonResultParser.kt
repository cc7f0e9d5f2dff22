package com.alvotia.internal

import org.json.JSONObject

/**
 * Throws ClassCastException if the input is not a JSONObject.
 */
internal object JsonResultParser : (Any?) -> Any? {
    override fun invoke(jsonObject: Any?): Any? {
        jsonObject as JSONObject
        // isNull is true for both an absent key and an explicit JSON null.
        if (jsonObject.isNull(KeyStringsPrimary.KEY_PRIMARY)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        }
        return ResponseData(
            PrimaryParser.parse(jsonObject.getJSONObject(KeyStringsPrimary.KEY_PRIMARY)),
            if (!jsonObject.isNull(KeyStringsPrimary.KEY_SECONDARY)) {
                EventJsonMapper.fromJson(jsonObject.getJSONObject(KeyStringsPrimary.KEY_SECONDARY))
            } else {
                null
            }
        )
    }
}
