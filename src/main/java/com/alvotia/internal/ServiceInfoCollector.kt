/*
 * Reports the monitor's current network info under this collector's name, which is resolved once
 * from LazyStrings.serviceInfoKey. A throw from currentNetworkInfo reaches the callback as a
 * failed Result instead of propagating.
 */
package com.alvotia.internal

internal class ServiceInfoCollector(
    private val source: NetworkMonitor
) : Collector<ConnectionInfo> {

    private val lazyName by lazy(ServiceKeySupplier)

    override val name: String
        get() = lazyName

    override fun collect(
        requestContext: RequestContext2,
        callback: ResponseHandler2
    ) {
        val result = runCatching {
            NamedResult(name, source.currentNetworkInfo())
        }
        callback.invoke(result)
    }

    private object ServiceKeySupplier : () -> String {
        override fun invoke(): String = LazyStrings.serviceInfoKey.value
    }
}
