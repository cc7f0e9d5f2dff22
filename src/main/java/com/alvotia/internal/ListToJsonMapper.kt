/*
 * Turns a list into a JSONObject holding one array under the key from the source's config, mapping
 * each element with elementMapper. A null input gives an empty object, and an empty list gives the
 * key with an empty array.
 */
package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONObject

internal class ListToJsonMapper<T : Any>(
    private val source: JsonArrayHolder<T>
) : (Any?) -> JSONObject {

    override fun invoke(value: Any?): JSONObject {
        // Any non-list input fails this cast with ClassCastException.
        val nativeList = value as List<*>?
        val configHolder = source.config
        return nativeList?.let { items ->
            val arr = JSONArray()
            items.forEach { item ->
                @Suppress("UNCHECKED_CAST")
                arr.put(configHolder.elementMapper(item as T))
            }
            JSONObject().put(configHolder.key, arr)
        } ?: JSONObject()
    }
}
