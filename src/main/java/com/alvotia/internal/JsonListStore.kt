/*
 * Collects location pairs as a list and caches them through a JSON pipeline configured from a lazy
 * string; one BufferMapper instance serves as the comparator.
 */
package com.alvotia.internal

import org.json.JSONObject

class JsonListStore(config: LocationConfig): Collectable<List<StringPair>> {
    override val collector = LocationHandler(config)
    override val cacheFactory = JsonPipeline(LocationToJsonMapper, LocationFromJsonMapper, LazyStrings.listStoreConfig.value)

    object LocationFromJsonMapper: (JSONObject) -> StringPair {
        override fun invoke(json: JSONObject) = json.run {
            // Absent and JSON-null keys both decode to null, mirroring the encoder below that
            // skips null fields.
            StringPair(
                if (!isNull(LocationJsonKeys.first)) getString(LocationJsonKeys.first) else null,
                if (!isNull(LocationJsonKeys.second)) getString(LocationJsonKeys.second) else null,
            )
        }
    }

    object LocationToJsonMapper: (StringPair) -> JSONObject {
        override fun invoke(pair: StringPair) = JSONObject().apply {
            pair.first?.let { put(LocationJsonKeys.first, it) }
            pair.second?.let { put(LocationJsonKeys.second, it) }
        }
    }

    private val cache = BufferMapper<StringPair>()
    /**
     * Returns the same instance on each access, unlike a getter that builds a new one.
     */
    override val comparator: Comparator2<StringPair> get() = cache
    override val isEnabled = true
}
