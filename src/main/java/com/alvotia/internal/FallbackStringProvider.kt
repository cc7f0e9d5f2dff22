package com.alvotia.internal

class FallbackStringProvider(
    private val source: DisplaySource,
) : Collector<String> {
    /**
     * Resolved on first use, then reused by every later name call.
     */
    private val lazyValue: String by lazy {
        LazyStrings.defaultName.value
    }

    override val name: String get() {
        return lazyValue
    }

    override fun collect(ctx: RequestContext2, onComplete: ResponseHandler2) {
        // An exception from display() or from building the result reaches onComplete as a failure.
        val result = runCatching {
            source.display().let { display ->
                CachedResult(
                    name = name,
                    future = display,
                    callback = ConsumerAdapter(SetValueAction(display)),
                )
            }
        }
        onComplete(result)
        }
}
