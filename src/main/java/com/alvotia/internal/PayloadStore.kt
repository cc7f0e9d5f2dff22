/*
 * Supplies the Payload collectable, with RecordPipeline doing the collecting. A CacheStore built
 * from the two private objects below converts payloads to JSON and back for caching. The
 * collectable is always enabled, and each read of comparator creates a new NotEqualComparator.
 */
package com.alvotia.internal

import org.json.JSONObject

internal class PayloadStore(preferences: Preferences, reducer: ArrayReducer, constants: StringConstants) :
    Collectable<Payload> {

    private val pipeline = RecordPipeline(preferences, reducer, DefaultClock(), constants)
    override val isEnabled: Boolean = true
    override val collector: Collector<Payload> = pipeline
    private val codec = CacheStore(RecordToJsonWriter, JsonToRecordParser)
    override val comparator: Comparator2<Payload>
        get() = NotEqualComparator<Payload>()

    override val cacheFactory: CacheFactory<Payload> = codec

    private object RecordToJsonWriter : (Payload) -> JSONObject {
        override fun invoke(payload: Payload): JSONObject {
            return PayloadKeys.toJson(payload)
        }
    }

    private object JsonToRecordParser : (JSONObject) -> Payload {
        override fun invoke(json: JSONObject): Payload {
            // isNull is true for a missing key as well as for an explicit JSON null, so each field
            // here comes back null in either case.
            val list = if (!json.isNull(PayloadKeys.LIST_KEY)) {
                val result = mutableListOf<String>()
                val array = json.getJSONArray(PayloadKeys.LIST_KEY)
                val length = array.length()
                var index = 0
                while (index < length) {
                    // read returns the index to continue from. Each call must move past the index
                    // it was given, or this loop never ends.
                    index = JsonArrayReader.read(array, index, result, index, 1)
                }
                result
            } else {
                null
            }
            return Payload(
                list,
                if (!json.isNull(PayloadKeys.LABEL_KEY)) json.getString(PayloadKeys.LABEL_KEY) else null,
                if (!json.isNull(PayloadKeys.CODE_KEY)) json.getString(PayloadKeys.CODE_KEY) else null,
                if (!json.isNull(PayloadKeys.EXTRAS_KEY)) {
                    // Every extras value is read with getString, so the map holds only strings.
                    val result = mutableMapOf<String, String>()
                    val map = json.getJSONObject(PayloadKeys.EXTRAS_KEY)
                    val keys = map.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        result[key] = map.getString(key)
                    }
                    result
                } else {
                    null
                },
            )
        }
    }
}
