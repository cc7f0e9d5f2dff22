package com.alvotia.internal

/**
 * A collector's kept state as its ResultLoader and completion handler read it: whether it is
 * ready, cached, pending or failed, the cached entry under cacheKey, and the request built from a
 * newly collected value for the requested providers.
 */
interface ResponseStatus {
    val cache: Map<String, Entry>

    val cacheKey: String

    fun isReady(): Boolean

    fun isCached(): Boolean

    fun isPending(): Boolean

    fun isFailed(): Boolean

    fun build(value: Any?, providers: List<ProviderType>): LocationCallbackRequest

    /** A cached entry: the names of the providers it was collected for. */
    interface Entry {
        val providerNames: List<String>?
    }
}
