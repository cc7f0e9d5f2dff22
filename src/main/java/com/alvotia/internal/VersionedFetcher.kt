/*
 * Reports an event record built from the source's name, the current labels and two fixed numbers.
 */
package com.alvotia.internal

class VersionedFetcher(
    private val source: DeviceStatus,
): Collector<EventRecord> {
    override val name: String by lazy(VersionNameSupplier)

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        // Labels are read on each call; any throw becomes a failed result.
        callback(runCatching {
            NamedResult(name, EventRecord(
                source.name,
                EventLabels.current(),
                70202,
                1753128052095L
            ))
        })
    }
    private object VersionNameSupplier: () -> String {
        override fun invoke(): String = LazyStrings.versionName.value
    }
}
