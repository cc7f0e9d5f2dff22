package com.alvotia.internal

import org.json.JSONObject

object JsonResultParser2 : (JSONObject) -> ErrorInfo {

    /**
     * Keys that are missing or JSON null give null, not an empty list or string.
     */
    override fun invoke(json: JSONObject): ErrorInfo {
        val tokensKey = CryptoConfig.valueOne
        val invalidTokens = if (!json.isNull(tokensKey)) {
            val list = ArrayList<String>()
            val array = json.getJSONArray(tokensKey)
            val length = array.length()
            var i = 0
            while (i < length) {
                // appendString returns the next index to read; the loop ends when it reaches length.
                i = JsonListHelper.appendString(array, i, list, i, 1)
            }
            list
        } else {
            null
        }
        val errorKey = CryptoConfig.valueTwo
        val error = if (!json.isNull(errorKey)) json.getString(errorKey) else null
        return ErrorInfo(error = error, data = invalidTokens)
    }
}
