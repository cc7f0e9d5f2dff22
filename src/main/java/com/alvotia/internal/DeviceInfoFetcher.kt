/*
 * Reports Wi-Fi and mobile connectivity as a pair under a lazily resolved name, unless the toggle
 * is off.
 */
package com.alvotia.internal

class DeviceInfoFetcher(
    private val source: ConnectionManager,
    private val gate: ToggleState
): Collector<BooleanPair> {
    override val name: String by lazy(NameSupplier)

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        // When disabled, it reports failure without touching the connection source.
        if (!gate.isEnabled()) return callback(Result.failure(CollectionException.CollectionDisabledException(name)))
        // Exceptions from either check become a failed result instead of escaping.
        callback(runCatching {
            NamedResult(name, BooleanPair(
                source.isWifiConnected(),
                source.isMobileConnected(),
            ))
        })
    }
    private object NameSupplier: () -> String {
        override fun invoke(): String = LazyStrings.deviceName.value
    }
}
