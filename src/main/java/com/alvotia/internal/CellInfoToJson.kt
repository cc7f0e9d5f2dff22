package com.alvotia.internal

import org.json.JSONObject

internal object CellInfoToJson : (NullableInt) -> JSONObject {
    override fun invoke(data: NullableInt): JSONObject {
        return JSONObject().run {
            // A null value writes no key, leaving an empty JSONObject.
            data.value?.let { put(IntFieldKey.key, it) }
            this
        }
    }
}
