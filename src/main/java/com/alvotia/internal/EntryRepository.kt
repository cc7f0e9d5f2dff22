package com.alvotia.internal

import org.json.JSONObject

internal class EntryRepository(
    deviceStatus: DeviceStatus
) : Collectable<EventRecord> {

    override val collector = SignalResponseCollectorInitializer(deviceStatus)

    override val cacheFactory: CacheFactory<EventRecord> = CacheStore<EventRecord>(EntryJsonWriter, EntryJsonParser)

    /**
     * A new comparator is created on every read
     */
    override val comparator
        get() = NotEqualComparator<EventRecord>()

    override val isEnabled = true

    internal object EntryJsonParser: (Any?) -> EventRecord {
        override fun invoke(obj: Any?): EventRecord {
            // obj must be a JSONObject. label, level and timestamp must be present and non-null or
            // parsing throws, while a missing or null name reads as null
            return with(obj as JSONObject) {
                EventRecord(
                    name = if (!isNull(NAME)) { getString(NAME) } else { null },
                    label = if (!isNull(LABEL)) { getString(LABEL) } else { throw IllegalArgumentException("Non-nullable field missing in JSON.") },
                    level = if (!isNull(LEVEL)) { getInt(LEVEL) } else { throw IllegalArgumentException("Non-nullable field missing in JSON.") },
                    timestamp = if (!isNull(TIMESTAMP)) { getLong(TIMESTAMP) } else { throw IllegalArgumentException("Non-nullable field missing in JSON.") }
                )
            }
        }
    }

    internal object EntryJsonWriter: (Any?) -> JSONObject {

        override fun invoke(obj: Any?): JSONObject {
            val contact = (obj as EventRecord)

            return JSONObject().also { jsonObject ->
                contact.name?.let { value -> jsonObject.put(NAME, value) }
                jsonObject.put(LABEL, contact.label)
                jsonObject.put(LEVEL, contact.level)
                jsonObject.put(TIMESTAMP, contact.timestamp)
            }
        }
    }
}
