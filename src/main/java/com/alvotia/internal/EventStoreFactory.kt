/*
 * Sets up storage for StoredEvent values: a StateHolder collects them, and a CacheStore persists
 * them through a paired JSON serializer and parser. The store is always enabled. Both halves must
 * use the same StoredEventKeys. The serializer leaves out null id and parentId, and the parser
 * reads a missing key or JSON null back as null, so the optional fields round-trip.
 */
package com.alvotia.internal

import org.json.JSONObject

internal class EventStoreFactory : Collectable<StoredEvent> {
    override val collector: Collector<StoredEvent> = StateHolder()

    override val cacheFactory: CacheFactory<StoredEvent> = CacheStore(
        EventSerializer,
        EventParser,
    )

    override val isEnabled: Boolean = true

    /**
     * This is a getter, so each access builds a new NotEqualComparator.
     */
    override val comparator: Comparator2<StoredEvent> get() = NotEqualComparator()

    private object EventParser : (Any?) -> Any? {
        override fun invoke(input: Any?): Any? {
            // Anything other than a JSONObject makes this cast throw ClassCastException.
            val json = input as JSONObject
            val idKey = StoredEventKeys.id
            val id = if (!json.isNull(idKey)) json.getString(idKey) else null
            val parentIdKey = StoredEventKeys.parentId
            val parentId = if (!json.isNull(parentIdKey)) {
                json.getString(parentIdKey)
            } else {
                null
            }
            val typeKey = StoredEventKeys.type
            val type = if (!json.isNull(typeKey)) {
                json.getString(typeKey)
            } else {
                // type and payload are required: a missing key or an explicit JSON null stops
                // parsing with IllegalArgumentException instead of building a partial event.
                throw IllegalArgumentException(NON_NULL_FIELD_MISSING)
            }
            val payloadKey = StoredEventKeys.payload
            val payload = if (!json.isNull(payloadKey)) {
                json.getString(payloadKey)
            } else {
                throw IllegalArgumentException(NON_NULL_FIELD_MISSING)
            }
            return StoredEvent(
                id = id,
                parentId = parentId,
                type = type,
                payload = payload,
            )
        }

        const val NON_NULL_FIELD_MISSING: String = "Non-nullable field missing in JSON."
    }

    private object EventSerializer : (Any?) -> Any? {
        override fun invoke(input: Any?): Any? {
            val receipt = input as StoredEvent

            StoredEventKeys.id
            return JSONObject().apply {
                // Null ids are omitted rather than written as JSON null, which the parser also
                // treats as null.
                receipt.id?.let { put(StoredEventKeys.id, it) }
                receipt.parentId?.let { put(StoredEventKeys.parentId, it) }
                put(StoredEventKeys.type, receipt.type)
                put(StoredEventKeys.payload, receipt.payload)
            }
        }
    }
}
