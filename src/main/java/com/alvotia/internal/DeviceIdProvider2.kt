package com.alvotia.internal

internal class DeviceIdProvider2(
    private val prefs: PrefsSource
) : Collector<String> {
    private val defaultId by lazy { LazyStrings.androidIdKey.value }

    override val name: String
        get() = defaultId

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        val outcome = runCatching {
            // Any exception here, including from preferences, reaches the callback as a failure
            // instead of propagating.
            val id = prefs.getString("android_id")

            val param = LazyStrings.androidIdKey.value
            val setter = StringFieldSetter(id)
            CachedResult(param, id, ConsumerAdapter(setter))
        }

        callback(outcome)
    }
}
