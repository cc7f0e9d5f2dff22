package com.alvotia.internal

class LazyStringProvider(
    private val source: FileReader,
) : Collector<String> {
    /**
     * Resolved on first use, then reused by every later name call.
     */
    private val lazyValue: String by lazy {
        LazyStrings.fileName.value
    }

    override val name: String get() {
        return lazyValue
    }

    override fun collect(ctx: RequestContext2, onComplete: ResponseHandler2) {
        // Any exception from reading the path or building the result reaches onComplete as a
        // failure instead of propagating.
        val result = runCatching {
            val readPathFile = source.readPathFile()
            FieldAssigner(readPathFile).let {
                CachedResult(
                    name = name,
                    future = readPathFile,
                    callback = ConsumerAdapter(it),
                )
            }
        }
        onComplete(result)
    }
}
