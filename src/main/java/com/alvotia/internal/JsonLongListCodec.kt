/*
 * Converts a list of Long values to and from the text of a JSON object that holds the list as an
 * array under the given key. encode and decode delegate to two private function objects.
 */
package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONObject

internal class JsonLongListCodec(
    private val key: String,
) : CacheFactory<List<Long?>?> {

    private val serializer = ListToJsonSerializer(this)
    private val parser = JsonToLongListParser(this)

    override fun encode(data: List<Long?>?): String? {
        return serializer(data)
    }

    override fun decode(input: String?): List<Long?>? {
        return parser(input)
    }

    private class ListToJsonSerializer(
        private val owner: JsonLongListCodec,
    ) : (List<Long?>?) -> String? {
        /**
         * With key ids, the list [1, 2] becomes {"ids":[1,2]}. A null list gives null rather than
         * an empty object.
         */
        override fun invoke(list: List<Long?>?): String? {
            return if (list != null) {
                val array = JSONArray(list)
                val json = JSONObject()
                json.put(owner.key, array)
                json.toString()
            } else {
                null
            }
        }
    }

    private class JsonToLongListParser(
        private val owner: JsonLongListCodec,
    ) : (String?) -> List<Long?>? {
        /**
         * A null input, or an object without the key, returns null. A present but empty array
         * returns an empty list.
         */
        override fun invoke(json: String?): List<Long?>? {
            val obj = json?.let { JSONObject(json) }
            var result: MutableList<Long>? = null
            if (obj != null && obj.has(owner.key)) {
                val array = obj.getJSONArray(owner.key)
                result = mutableListOf()
                for (i in 0 until array.length()) {
                    result.add(array.getLong(i))
                }
            }
            return result
        }
    }
}
