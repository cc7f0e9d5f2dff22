/*
 * Turns an ErrorInfo into a JSON object with data as an array under CryptoConfig.valueOne and
 * error under valueTwo. A null field leaves its key out, so an ErrorInfo with neither field gives
 * {}.
 */
package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONObject

internal object RequestToJsonMapper : (ErrorInfo) -> JSONObject {

    override fun invoke(info: ErrorInfo): JSONObject {
        val json = JSONObject()
        info.data?.let { errors ->
            val jsonErrors = JSONArray()
            errors.forEach { error ->
                jsonErrors.put(error)
            }
            json.put(CryptoConfig.valueOne, jsonErrors)
        }
        info.error?.let { message ->
            json.put(CryptoConfig.valueTwo, message)
        }
        return json
    }
}
