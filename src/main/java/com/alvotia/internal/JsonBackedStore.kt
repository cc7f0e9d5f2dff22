/*
 * Wires an attestation collector to a JSON cache of name pairs, with a fresh inequality comparator
 * per access and collection always enabled.
 */
package com.alvotia.internal

import org.json.JSONObject

class JsonBackedStore(attestor: KeyAttestor): Collectable<NamePair> {
    override val collector = ExceptionResultProvider(attestor)
    override val cacheFactory = CacheStore<NamePair>(PairToJsonMapper, PairFromJsonMapper)

    override val comparator: Comparator2<NamePair> get() = NotEqualComparator()

    object PairFromJsonMapper: (JSONObject) -> NamePair {
        override fun invoke(json: JSONObject) = json.run {
            // isNull is true for absent keys too, so omitted fields read back as null.
            NamePair(
                if (!isNull(PairJsonKeys.first)) getString(PairJsonKeys.first) else null,
                if (!isNull(PairJsonKeys.second)) getString(PairJsonKeys.second) else null,
            )
        }
    }

    object PairToJsonMapper: (NamePair) -> JSONObject {
        override fun invoke(pair: NamePair) = JSONObject().apply {
            // Null fields are left out rather than written as JSON null.
            pair.first?.let { put(PairJsonKeys.first, it) }
            pair.second?.let { put(PairJsonKeys.second, it) }
        }
    }

    override val isEnabled = true
}
