package com.alvotia.internal

/**
 * Always-enabled WymRecord source, cached through the Wym JSON serializer pair.
 */
internal class WymPagingSource(source: NetworkContext) : Collectable<WymRecord> {
    override val fetcher: ResultSource<*> = WymDataFetcher(source)
    override val pagingConfig: CacheFactory = CacheStore(
        serializer = WymJsonSerializer,
        deserializer = WymJsonDeserializer
    )
    override fun createPagingState(): Comparator2<WymRecord> = NotEqualComparator()
    override val isEnabled: Boolean
        get() = true
}
