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
            encode = { RecordCodec.encode(it) },
            decode = { item ->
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
    override fun isEnabled(): Boolean {
        return true
    }

    override fun getFlow(): CacheFactory {
        return flow
    }

    override fun createCache(): Comparator2<CollectedItem> {
        // Each call returns a new NotEqualComparator.
        return NotEqualComparator()
    }

    override fun getClient(): ResultSource<CollectedItem> {
        return client
    }
}
