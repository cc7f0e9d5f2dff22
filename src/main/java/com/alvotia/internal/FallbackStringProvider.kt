package com.alvotia.internal

class FallbackStringProvider(
    private val source: DisplaySource,
) : ResultSource<String> {
    /**
     * Resolved on first use, then reused by every later name() call.
     */
    private val lazyValue: String by lazy {
        LazyStrings.defaultName.value
    }

    override fun name(): String {
        return lazyValue
    }

    override fun fetch(ctx: RequestContext, onComplete: ResponseHandler) {
        // An exception from display() or from building the result reaches onComplete as a failure.
        val result = runCatching {
            source.display().let { display ->
                CachedResult(
                    name = name(),
                    future = display,
                    callback = ActionCallback(SetValueAction(display)),
                )
            }
        }
        onComplete(result)
        }
}
