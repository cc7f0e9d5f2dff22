package com.alvotia.internal

import java.util.concurrent.atomic.AtomicReference

/**
 * Each cached pair is delivered at most once.
 */
internal class CachedResultFetcher :
    Collector<ContextPair> {
    override val name: String by lazy { LazyStrings.contextPairName.value }

    val cache = AtomicReference<ContextPair?>()

    /**
     * An empty cache yields NoNewDataException. The cache is cleared after the handler returns.
     */
    override fun collect(
        request: RequestContext2,
        k: ResponseHandler2
    ) = k(
        cache.get()?.let { Result.success(NamedResult(name, it)) }
            ?: Result.failure(CollectionException.NoNewDataException(name))
    ).also { cache.set(null) }
}
