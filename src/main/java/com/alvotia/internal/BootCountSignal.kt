/*
 * Reports the device's boot count as a named collector result; any exception thrown while reading
 * storage is caught and handed to the callback as a failed Result.
 */
package com.alvotia.internal

import kotlin.Result

// Collects the device boot count, which is only read from API level 24 on
internal class BootCountSignal(
    private val storage: StorageProvider
) : Collector<String> {
    private val lazyBootCountKey = lazy(BootCountKeySupplier)

    override val name: String
        get() = lazyBootCountKey.value

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        val result = runCatching {
            val storage = this.storage
            // Below API level 24 storage is not read and a null count is still delivered, so the
            // callback always runs.
            val bootCount = if (SystemInfo.isApiLevelAtLeast(24)) {
                storage.read("boot_count")
            } else {
                null
            }
            val key = name
            val valueSource = ValueSource(bootCount)
            CachedResult(key, bootCount, ConsumerAdapter(valueSource))
        }
        callback.invoke(result)
    }
}
