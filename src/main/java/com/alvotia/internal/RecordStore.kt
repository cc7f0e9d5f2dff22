package com.alvotia.internal

import android.content.Context
import org.json.JSONObject

class RecordStore(context: Context, bundleSource: BundleSource): Collectable<DeviceInfo2> {
    override val source = RecordSource(context, bundleSource)
    override val pipeline = CacheStore<DeviceInfo2>(RecordToJsonMapper, RecordFromJsonMapper)

    /**
     * Both directions go through RecordJsonCodec, so stored and read records share one format.
     */
    object RecordFromJsonMapper: (JSONObject) -> DeviceInfo2 {
        override fun invoke(json: JSONObject) = RecordJsonCodec.fromJson(json)
    }

    object RecordToJsonMapper: (DeviceInfo2) -> JSONObject {
        override fun invoke(record: DeviceInfo2) = RecordJsonCodec.toJson(record)
    }

    /**
     * Each call returns a fresh comparator instance.
     */
    override fun createBuffer(): Mapper<DeviceInfo2> = NotEqualComparator()

    override val isEnabled = true
}
