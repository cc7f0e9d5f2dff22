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
    override val cacheFactory: CacheFactory<DateRange> = CacheStore(
        serializer = RangeJsonSerializer,
        deserializer = RangeJsonDeserializer
    )
    override val comparator: Comparator2<DateRange> get() = NotEqualComparator()
    override val collector: Collector<DateRange>
        get() = adapter
    override val isEnabled: Boolean
        get() = true
}
