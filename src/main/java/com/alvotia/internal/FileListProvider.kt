package com.alvotia.internal

import java.io.File

class FileListProvider(
    private val config: PathConfig
) : Collector<List<String>> {
    override val name: String by lazy { LazyStrings.fileListCollectorName.value }

    override fun collect(context: RequestContext2, callback: ResponseHandler2) {
        // Failures outside the listing reach the callback as a failed Result.
        val result = runCatching {
            val list =  with(config) { listSpecFiles() }
            ListHolder(list).let { handler ->
                CachedResult(name, list, ConsumerAdapter(handler))
            }
        }
        callback(result)
    }

    /**
     * Returns null when listing throws. Returns an empty list when the path is not a directory or
     * cannot be listed.
     */
    private fun PathConfig.listSpecFiles(): List<String>? =
        try {
            File(LazyStrings.scanDirectoryPath.value)
                .takeIf { it.isDirectory }
                ?.listFiles()
                ?.asSequence()
                ?.map(VersionFileFilter)
                ?.toList()
                .orEmpty()
        } catch (failure: Throwable) {
            null
        }

}
