package com.alvotia.internal

/**
 * Always enabled; ranges are cached through the Range JSON serializer pair.
 */
internal class RangePagingSource(
    probe: BundleSource,
    metadata: DateRangeOptions
) : Collectable<DateRange> {
    /**
     * Built once per instance; the fetcher getter always returns this same adapter.
     */
    private val adapter: LocationInfoProvider = LocationInfoProvider(
        probeProvider = probe,
        delegate = metadata
    )
    override val pagingConfig: CacheFactory = CacheStore(
        serializer = RangeJsonSerializer,
        deserializer = RangeJsonDeserializer
    )
    override fun createPagingState(): Comparator2<DateRange> = NotEqualComparator()
    override val fetcher: ResultSource<*>
        get() = adapter
    override val isEnabled: Boolean
        get() = true
}
