package com.alvotia.internal

/**
 * Always-enabled WymRecord source, cached through the Wym JSON serializer pair.
 */
internal class WymPagingSource(source: NetworkContext) : Collectable<WymRecord> {
    override val collector: Collector<WymRecord> = WymDataFetcher(source)
    override val cacheFactory: CacheFactory<WymRecord> = CacheStore(
        serializer = WymJsonSerializer,
        deserializer = WymJsonDeserializer
    )
    override val comparator: Comparator2<WymRecord> get() = NotEqualComparator()
    override val isEnabled: Boolean
        get() = true
}
