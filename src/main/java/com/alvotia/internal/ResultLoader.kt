package com.alvotia.internal

import androidx.camera.core.p0
import kotlin.jvm.internal.Ref

/**
 * Wraps a Collectable's client. Each load either posts an answer through ezt without fetching, or
 * starts exactly one fetch.
 */
class ResultLoader<T>(
    collectable: Collectable<T>,
    factory: ResponseStatusFactory,
    private val cacheable: Boolean,
) : Loadable {
    internal var loading = false
    internal val source = factory.create(
        name = collectable.collector.name,
        cache = collectable.comparator,
        store = collectable.cacheFactory,
    )
    internal val fetcher = collectable.collector
    /**
     * Captured once at construction, so isReady does not follow later changes of source.
     */
    private val ready = source.isReady()

    override fun isLoading(): Boolean {
        return loading
    }

    override fun isReady(): Boolean {
        return ready
    }

    override fun isCacheable(): Boolean {
        return cacheable
    }

    fun deferWhileLoading(
        ezt: EventFilter,
        l1: (Result<LocationCallbackRequest>) -> Unit,
    ): Boolean {
        // While a fetch is in flight, no second fetch starts and l1 is answered through a posted
        // task.
        return if (loading) {
            ezt.execute(ModuleDispatchTask(l1, this))

            true
        } else {
            false
        }
    }

    fun deferUntilReady(
        ezt: EventFilter,
        l1: (Result<LocationCallbackRequest>) -> Unit,
    ): Boolean {
        return if (!source.isCached()) {
            ezt.execute(p0(l1, this, 2))

            true
        } else {
            false
        }
    }

    fun checkProviders(
        ezt: EventFilter,
        l1: (Result<LocationCallbackRequest>) -> Unit,
        list: ArrayList<ProviderType>,
    ): Boolean {
        val h = source
        var ok: Boolean

        // ok means answer without fetching. Pending or failed sources always fetch, and an empty
        // provider list never fetches.
        if (!h.isCached()) {
            ok = true
        } else if (h.isPending() || h.isFailed()) {
            ok = false
        } else {
            if (list.isEmpty()) {
                ok = true
            } else {
                var ok2 = true

                for (p in list) {
                    // The same cache entry is read and parsed again for every requested provider.
                    val providerNames = h.cache.get(h.cacheKey)?.providerNames
                    var parsedProviders: List<ProviderType>? = null

                    if (providerNames != null) {
                        // A name that fails to parse discards the whole list
                        parsedProviders = try {
                            providerNames.map { ProviderType.fromKey(it) }
                        } catch (e: Throwable) {
                            null
                        }
                    }

                    // Missing or unparseable cached names count as Partial only.
                    val availableProviders = parsedProviders ?: listOf(ProviderType.Partial)

                    // Any requested provider found in the cached names forces a fetch.
                    if (p in availableProviders) {
                        ok2 = false

                        break
                    }
                }

                ok = ok2
            }
        }

        return if (ok) {
            ezt.execute(CallbackRunnable(l1, this))

            true
        } else {
            false
        }
    }

    override fun load(
        ezt: EventFilter,
        l1: (Result<LocationCallbackRequest>) -> Unit,
        l2: (Result<LocationCallbackRequest>) -> Unit,
        list: ArrayList<ProviderType>,
    ) {
        // Checks run in order: busy, not cached, then providers. The first that posts ends the
        // load.
        if (!deferWhileLoading(ezt, l2)) {
            if (!deferUntilReady(ezt, l2)) {
                if (!checkProviders(ezt, l2, list)) {
                    loading = true

                    // The same ref is shared by the request context and the completion handler. l1
                    // goes to the request and l2 to completion.
                    val ref = Ref.ObjectRef<LocationCallbackRequest?>()

                    fetcher.collect(
                        request = RequestContext2(ezt, this, list, ref, l1),
                        handler = ResponseHandler2(ezt, this, list, ref, l2),
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun noNewData(l1: (Result<LocationCallbackRequest>) -> Unit, ip: ResultLoader<*>) {
            l1(Result.failure(CollectionException.NoNewDataException(ip.fetcher.name)))
        }

        @JvmStatic
        fun disabled(l1: (Result<LocationCallbackRequest>) -> Unit, ip: ResultLoader<*>) {
            l1(Result.failure(CollectionException.CollectionDisabledException(ip.fetcher.name)))
        }

        @JvmStatic
        fun busy(l1: (Result<LocationCallbackRequest>) -> Unit, ip: ResultLoader<*>) {
            l1(Result.failure(CollectionException.ProducerBusyException(ip.fetcher.name)))
        }
    }
}
