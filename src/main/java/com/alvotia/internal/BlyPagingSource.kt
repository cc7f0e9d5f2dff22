package com.alvotia.internal

/**
 * Always enabled. The adapter is built once at construction, and the fetcher getter returns that
 * same instance.
 */
internal class BlyPagingSource(request: ApiServiceProvider) : Collectable<FlagsRecord> {
    private val adapter: PagingSourceAdapter = PagingSourceAdapter(api = request)
    override val fetcher: ResultSource<*>
        get() = adapter
    override val pagingConfig: CacheFactory = CacheStore(
        serializer = BlyJsonSerializer,
        deserializer = BlyJsonDeserializer
    )
    override fun createPagingState(): Comparator2<FlagsRecord> = NotEqualComparator()
    override val isEnabled: Boolean
        get() = true
}
