package com.alvotia.internal

import org.json.JSONObject

/**
 * Caches a value as the JSON object its serializer writes; the deserializer reads it back. A reader
 * may be typed loosely (SingleStoreFactory's LongPairParser answers Any?), so its answer is cast to T.
 */
@Suppress("UNCHECKED_CAST")
class CacheStore<T>(
    private val serializer: (T) -> JSONObject,
    private val deserializer: (JSONObject) -> Any?,
) : CacheFactory<T> {
    override fun encode(data: T): String? = serializer(data).toString()

    override fun decode(input: String?): T? = input?.let { deserializer(JSONObject(it)) as T }
}
