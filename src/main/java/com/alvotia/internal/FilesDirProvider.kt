package com.alvotia.internal

class FilesDirProvider(
    private val contextHolder: AppContextHolder
) : Collector<String> {
    private val defaultPath by lazy { LazyStrings.sharedDefault.value }

    override val name: String
        get() = defaultPath

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        val outcome = runCatching {
            // An error reading the files directory yields a null path instead of failing the
            // fetch.
            val path = runCatching { contextHolder.context.filesDir?.absoluteFile?.path }.getOrNull()
            val param = LazyStrings.sharedDefault.value
            CachedResult(param, path, ConsumerAdapter(FilePathSource(path)))
        }

        // Called exactly once, with a failure only if building the result throws.
        callback(outcome)
    }
}
