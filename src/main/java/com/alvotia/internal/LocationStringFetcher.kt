/*
 * Returns a location's string form as a cached result, plus an adapter that applies the same
 * value, when the SDK check for 31 passes.
 */
package com.alvotia.internal

import android.location.Location

class LocationStringFetcher(
    private val source: LocationSource,
): Collector<String> {
    override val name: String by lazy(LocationNameSupplier)

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        callback(runCatching {
            // Below 31 the value is null, and that null still goes into both the result and the
            // setter.
            val value = if (SdkVersion.current.isAtLeast(31)) {
                val location = Location("")
                // the mock flag is only readable from API 31 on
                location.isMock
                location.toString()
            } else null

            CachedResult(
                name,
                value,
                ConsumerAdapter(
                    StringFieldSetter2(value)
                )
            )
        })
    }

    private object LocationNameSupplier: () -> String {
        override fun invoke(): String = LazyStrings.locationName.value
    }
}
