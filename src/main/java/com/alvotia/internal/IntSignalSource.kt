package com.alvotia.internal

import android.location.Location

internal class IntSignalSource(
    private val locator: LocationResolver
) : Collector<Int?> {

    override val name by lazy(IntSignalNameProvider)

    override fun collect(
        context: RequestContext2,
        consumer: ResponseHandler2<SignalSnapshot<Int?>>
    ) {
        // An exception from preparing or resolving the location becomes a failed Result instead of
        // escaping
        consumer(runCatching {
            // Below API 31 the value is null, and neither LocationMask nor the locator is called
            val value = if (SdkVersion.isAtLeast(31)) {
                with(Location("")) {
                    LocationMask.prepare(this)
                    locator.resolve(this)
                }
            } else {
                null
            }
            SuccessResult(
                name = name,
                bundle = value,
                setter = IntSignalValue(IntFieldSetter(value))
            )
        })
    }

    private object IntSignalNameProvider : () -> String {
        override fun invoke(): String {
            return intSignalName
        }
    }
}
