package com.alvotia.internal

/**
 * Reads the always_finish_activities setting through the prefs source.
 */
internal class AlwaysFinishFetcher(private val prefsSource: DeviceInfoSource) :
    Collector<String> {
    override val name by lazy { LazyStrings.alwaysFinishName.value }

    override fun collect(
        request: RequestContext2,
        k: ResponseHandler2
    ) {
        // A failed read reaches the handler as a failure result.
        k(runCatching {
            val v = prefsSource.readString("always_finish_activities")
            CachedResult(
                name,
                v,
                ConsumerAdapter(StringHolder(v))
            )
        })
    }
}
