package com.alvotia.internal

import org.json.JSONObject

/**
 * Caches a value as the JSON object its serializer writes; the deserializer reads it back.
 */
class CacheStore<T>(
    private val serializer: (T) -> JSONObject,
    private val deserializer: (JSONObject) -> T,
) : CacheFactory<T> {
    override fun encode(data: T): String? = serializer(data).toString()

    override fun decode(input: String?): T? = input?.let { deserializer(JSONObject(it)) }
}
