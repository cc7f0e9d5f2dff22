/*
 * Returns a display key as a cached result plus an adapter applying it as a DisplayKey.
 */
package com.alvotia.internal

class KeyedStringFetcher(
    private val source: DisplaySource,
): Collector<String> {
    override val name: String by lazy(KeyedNameSupplier)

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        callback(runCatching {
            // Read once so value and adapter agree; a throw here becomes a failure.
            val key = source.displayKey()
            CachedResult(
                name,
                key,
                ConsumerAdapter(
                    DisplayKey(key)
                )
            )
        })
    }

    private object KeyedNameSupplier: () -> String {
        override fun invoke(): String = LazyStrings.keyedName.value
    }
}
