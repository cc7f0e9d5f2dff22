/*
 * Provides BooleanPair values: a DeviceInfoFetcher built from the connection manager and toggle
 * state collects them, and a CacheStore saves and restores them through the two converter objects
 * below. NotEqualComparator is handed out as the comparator, and the source reports itself enabled
 * unconditionally. The writer and the reader use the same two keys from EncryptedStrings, so a
 * stored pair reads back unchanged.
 */
package com.alvotia.internal

import org.json.JSONObject

class BooleanPairSource(
    connectionManager: ConnectionManager,
    distributor: ToggleState
) : Collectable<BooleanPair> {

    override val collector: Collector<BooleanPair> =
        DeviceInfoFetcher(connectionManager, distributor)

    override val cacheFactory: CacheFactory<BooleanPair> =
        CacheStore(BooleanPairToJson, BooleanPairFromJson)

    override val isEnabled: Boolean get() = true

    override val comparator: Comparator2<BooleanPair> get() = NotEqualComparator()

    object BooleanPairToJson : (BooleanPair) -> JSONObject {
        override fun invoke(pair: BooleanPair): JSONObject {
            val key1 = EncryptedStrings.primaryString
            val key2 = EncryptedStrings.secondaryString
            return JSONObject().apply {
                // A null half is left out instead of being written, so the key is simply absent
                // from the object.
                pair.first?.let { put(key1, it) }
                pair.second?.let { put(key2, it) }
            }
        }
    }

    object BooleanPairFromJson : (JSONObject) -> BooleanPair {
        override fun invoke(json: JSONObject): BooleanPair {
            val key1 = EncryptedStrings.primaryString
            val key2 = EncryptedStrings.secondaryString
            // isNull is true for a missing key as well as for JSON null, so an omitted half reads
            // back as null.
            val first = if (!json.isNull(key1)) json.getBoolean(key1) else null
            val second = if (!json.isNull(key2)) json.getBoolean(key2) else null
            return BooleanPair(first, second)
        }
    }
}
