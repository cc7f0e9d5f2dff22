/*
 * Pairs a record collector with a JSON cache whose mappers both delegate to RecordJsonCodec;
 * collection is always enabled.
 */
package com.alvotia.internal

import android.content.Context
import org.json.JSONObject

class RecordStore(context: Context, bundleSource: BundleSource): Collectable<DeviceInfo2> {
    override val collector = RecordSource(context, bundleSource)
    override val cacheFactory = CacheStore<DeviceInfo2>(RecordToJsonMapper, RecordFromJsonMapper)

    object RecordFromJsonMapper: (JSONObject) -> DeviceInfo2 {
        override fun invoke(json: JSONObject) = RecordJsonCodec.fromJson(json)
    }

    object RecordToJsonMapper: (DeviceInfo2) -> JSONObject {
        override fun invoke(record: DeviceInfo2) = RecordJsonCodec.toJson(record)
    }

    /**
     * A getter, so each access builds a new comparator.
     */
    override val comparator: Comparator2<DeviceInfo2> get() = NotEqualComparator()

    override val isEnabled = true
}
