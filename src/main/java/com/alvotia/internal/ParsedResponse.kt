package com.alvotia.internal

import org.json.JSONObject

internal data class ParsedResponse(
    val payload: JSONObject,
    val meta: ResponseMeta,
    val status: Int,
    val code: Int?
) {
    /**
     * Any.toString keeps the payload and meta out of string output.
     */
    override fun toString(): String {
        return super.toString()
    }
}
