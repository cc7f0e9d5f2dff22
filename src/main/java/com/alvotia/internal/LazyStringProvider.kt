package com.alvotia.internal

class LazyStringProvider(
    private val source: FileReader,
) : ResultSource<String> {
    /**
     * Resolved on first use, then reused by every later name() call.
     */
    private val lazyValue: String by lazy {
        LazyStrings.fileName.value
    }

    override fun name(): String {
        return lazyValue
    }

    override fun fetch(ctx: RequestContext, onComplete: ResponseHandler) {
        // Any exception from reading the path or building the result reaches onComplete as a
        // failure instead of propagating.
        val result = runCatching {
            val readPathFile = source.readPathFile()
            FieldAssigner(readPathFile).let {
                CachedResult(
                    name = name(),
                    future = readPathFile,
                    callback = ActionCallback(it),
                )
            }
        }
        onComplete(result)
    }
}
