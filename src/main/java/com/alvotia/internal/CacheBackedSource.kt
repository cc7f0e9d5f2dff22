/*
 * Sets up an always-enabled source of EventPayload values: VhSubmissionCacheRemoteSource, built
 * from the settings reader, collects them. A CacheStore saves and restores them as JSON through
 * IntListPairJsonCodec in both directions, and NativeVectorToJsonConverter serves as the
 * comparator.
 */
package com.alvotia.internal

import org.json.JSONObject

internal class CacheBackedSource(
    settings: SettingsReader
) : Collectable<EventPayload> {

    override val collector: Collector<EventPayload> =
        VhSubmissionCacheRemoteSource(settings)

    override val cacheFactory: CacheFactory<EventPayload> = CacheStore(
        VhEncoder,
        VhDecoder
    )

    override val comparator: Comparator2<EventPayload> =
        NativeVectorToJsonConverter()

    override val isEnabled: Boolean get() = true

    private object VhEncoder : (EventPayload) -> JSONObject {
        override fun invoke(entry: EventPayload): JSONObject =
            IntListPairJsonCodec.toJson(entry)
    }

    private object VhDecoder : (JSONObject) -> EventPayload {
        override fun invoke(json: JSONObject): EventPayload =
            IntListPairJsonCodec.fromJson(json)
    }
}
