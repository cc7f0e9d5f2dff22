/*
 * Decodes an optional array of longs from JSON.
 */
package com.alvotia.internal

import org.json.JSONObject

object LongListFromJsonMapper: (JSONObject) -> LongListHolder {
    override fun invoke(json: JSONObject) = json.run {
        LongListHolder(
            if (!isNull(EncryptedConstants.decryptedValue)) {
                val array = getJSONArray(EncryptedConstants.decryptedValue)
                (0 until array.length()).mapTo(mutableListOf()) {
                    array.getLong(it)
                }
            } else null
        )
    }
}
