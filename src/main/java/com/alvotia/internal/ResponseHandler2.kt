package com.alvotia.internal

import kotlin.jvm.internal.Ref

class ResponseHandler2(
    private val eventFilter: EventFilter,
    private val resultLoader: ResultLoader<*>,
    private val filters: List<ProviderType>,
    private val holder: Ref.ObjectRef<LocationCallbackRequest?>,
    private val callback: (Result<LocationCallbackRequest>) -> Unit
) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        handle(result)
    }

    fun handle(outcome: Result<Any?>) {
        val filter = eventFilter
        val result = resultLoader
        val list = filters
        val ref = holder
        val cb = callback

        // Moved onto the event filter's dispatch before any state changes.
        filter.execute { deliver(result, outcome, list, ref, cb) }
    }

    private fun deliver(
        loader: ResultLoader<*>,
        outcome: Result<Any?>,
        list: List<ProviderType>,
        ref: Ref.ObjectRef<LocationCallbackRequest?>,
        callback: (Result<LocationCallbackRequest>) -> Unit
    ) {
        // Cleared before the outcome is examined, so it resets on success and failure alike.
        loader.loading = false

        outcome.fold(
            onSuccess = { value ->
                // A valid source builds a new request when retrying, expired or missing a requested provider;
                // otherwise the request is only built if one was built before.
                val shouldBuild = with(loader.source) {
                    isCached() && (isPending() || isFailed() || !list.all { p ->
                        val entry = cache.get(cacheKey)
                        // A missing entry or an unparseable provider name falls back to a list
                        // holding only ALL.
                        val allowed = entry?.providerNames
                            ?.let { names -> runCatching { names.map { ProviderType.fromKey(it) } }.getOrNull() }
                            ?: listOf(ProviderType.ALL)

                        allowed.contains(p)
                    })
                }

                if (!shouldBuild && ref.element == null)
                    callback(Result.failure(CollectionException.NoNewDataException(loader.fetcher.name)))
                else {
                    val request = loader.source.build(value, list)

                    // Kept so a later failure can fall back to this request.
                    ref.element = request
                    callback(Result.success(request))
                }
            }, onFailure = { t ->
                ref.element
                    ?.let { previous ->
                        callback(Result.success(previous))
                    }
                    ?: run {
                        // Only reached when no request was ever built. Otherwise the failure is
                        // reported as success with the last request.
                        callback(Result.failure(t))
                    }
            }
        )
    }
}
