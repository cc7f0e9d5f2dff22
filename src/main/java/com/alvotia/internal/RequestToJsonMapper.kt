package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONObject

internal object RequestToJsonMapper : (ErrorInfo) -> JSONObject {

    override fun invoke(info: ErrorInfo): JSONObject {
        val json = JSONObject()
        info.errors?.let { errors ->
            val jsonErrors = JSONArray()
            errors.forEach { error ->
                jsonErrors.put(error)
            }
            json.put(ErrorInfoKeys.ERRORS_KEY, jsonErrors)
        }
        info.message?.let { message ->
            json.put(ErrorInfoKeys.MESSAGE_KEY, message)
        }
        return json
    }
}
