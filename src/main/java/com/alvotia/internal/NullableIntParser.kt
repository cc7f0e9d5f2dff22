package com.alvotia.internal

import org.json.JSONObject

internal object NullableIntParser : (JSONObject) -> NullableInt {
    override fun invoke(json: JSONObject): NullableInt = NullableInt(
        json
            .run {
                val key = IntFieldKey.key
                // A missing or JSON-null key gives NullableInt(null) instead of throwing.
                if (!isNull(key))
                    getInt(key)
                else null
            }
    )
}
