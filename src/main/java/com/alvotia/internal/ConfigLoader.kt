package com.alvotia.internal

/**
 * Reads the key list from settings on each collect and passes it to the fetcher as the exclusion
 * set.
 */
internal class ConfigLoader(
    private val settings: StringConstants,
    private val fetcher: ArrayReducer
) :
    Collector<List<String>> {
    private var excludedKeys: Set<String>? = null
    override val name: String by lazy { LazyStrings.configLoaderName.value }

    override fun collect(
        request: RequestContext2,
        k: ResponseHandler2
    ) {
        // Any exception from settings or the fetcher reaches the handler as a failed Result
        // instead of propagating.
        k(runCatching {
            val fc = settings.provider
            // Overwritten on every collect, so it always reflects the settings of the latest call.
            excludedKeys =
                fc.getStringList(StringConstants.KEY_LIST, StringConstants.DEFAULT_LIST)
                    .toMutableSet().apply {
                        // When the merge flag is set, the defaults are added; duplicates collapse
                        // in the set.
                        if (fc.getBoolean(StringConstants.KEY_MERGE_DEFAULTS, false))
                            addAll(StringConstants.DEFAULT_LIST)
                    }.let { StringSetUtils.toLowerCaseAll(it.toMutableSet()) }

            val cv = fetcher.fetch(LazyStrings.fetchKey.value, excludedKeys)
            CachedResult(
                name,
                cv,
                ConsumerAdapter(ListAssigner(cv))
            )
        })
    }
}
