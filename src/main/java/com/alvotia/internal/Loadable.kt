package com.alvotia.internal

/**
 * A collected value's loader: whether a load is in flight, whether its source was ready, whether
 * its value may be cached, and a load for the requested providers that answers l1 with each value
 * the collector reports and l2 once with the outcome.
 */
interface Loadable {
    fun isLoading(): Boolean

    fun isReady(): Boolean

    fun isCacheable(): Boolean

    fun load(
        ezt: EventFilter,
        l1: (Result<LocationCallbackRequest>) -> Unit,
        l2: (Result<LocationCallbackRequest>) -> Unit,
        list: ArrayList<ProviderType>,
    )
}
