package com.alvotia.internal

class DataSourceFactory(
    settings: SettingsReader,
    networkFactory: NetworkFactory,
    timeSource: TimeSource,
    paths: ExternalPathsProvider,
) : Collectable<CollectedItem> {
    private val client: FeedClient
    private val flow: CacheStore<CollectedItem>

    init {
        val ce = SettingsChecker(settings)

        client = FeedClient(networkFactory, timeSource, ce, paths)
        // For each key, an absent or JSON-null value yields a null list, not an empty one.
        // getJSONArray throws if the value is present but not an array.
        flow = CacheStore(
            serializer = { RecordCodec.encode(it) },
            deserializer = { item ->
                val firstKey = RecordCodec.FIRST_KEY
                val list1 = if (!item.isNull(firstKey)) {
                    ArrayList<String>().also { list ->
                        val jsonArray = item.getJSONArray(firstKey)
                        for (i in 0 until jsonArray.length()) {
                            list.add(jsonArray.getString(i))
                        }
                    }
                } else {
                    null
                }
                val secondKey = RecordCodec.SECOND_KEY
                val list2 = if (!item.isNull(secondKey)) {
                    ArrayList<String>().also { list ->
                        val jsonArray = item.getJSONArray(secondKey)
                        for (i in 0 until jsonArray.length()) {
                            list.add(jsonArray.getString(i))
                        }
                    }
                } else {
                    null
                }
                CollectedItem(list1, list2)
            },
        )
    }

    /**
     * Always enabled, whatever the settings hold.
     */
    override val isEnabled: Boolean
        get() = true

    override val cacheFactory: CacheFactory<CollectedItem>
        get() = flow

    override val comparator: Comparator2<CollectedItem>
        // Each read returns a new NotEqualComparator.
        get() = NotEqualComparator()

    override val collector: Collector<CollectedItem>
        get() = client
}
