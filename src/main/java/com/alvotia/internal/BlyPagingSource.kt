package com.alvotia.internal

/**
 * Always enabled. The adapter is built once at construction, and the fetcher getter returns that
 * same instance.
 */
internal class BlyPagingSource(request: ApiServiceProvider) : Collectable<FlagsRecord> {
    private val adapter: PagingSourceAdapter = PagingSourceAdapter(api = request)
    override val collector: Collector<FlagsRecord>
        get() = adapter
    override val cacheFactory: CacheFactory<FlagsRecord> = CacheStore(
        serializer = BlyJsonSerializer,
        deserializer = BlyJsonDeserializer
    )
    override val comparator: Comparator2<FlagsRecord> get() = NotEqualComparator()
    override val isEnabled: Boolean
        get() = true
}
