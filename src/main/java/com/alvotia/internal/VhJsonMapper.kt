/*
 * Encodes an EventPayload as JSON with IntListPairJsonCodec, the same codec that
 * CacheBackedSource's encoder uses.
 */
package com.alvotia.internal

import org.json.JSONObject

internal object VhJsonMapper : (EventPayload) -> JSONObject {
    override fun invoke(value: EventPayload): JSONObject = IntListPairJsonCodec.toJson(value)
}
