package com.alvotia.internal

import java.util.concurrent.TimeUnit

/**
 * One flag's settings as FeatureFlags reads them: interval in ms, flag, enabled, items, extra flag.
 */
class CacheEntry(
    @JvmField val interval: Long,
    @JvmField val flag: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val items: List<String>?,
    @JvmField val extraFlag: Boolean
) {
    companion object {
        const val SCHEMA_VERSION = 1

        /** An enabled one-day entry without items, as FeatureFlags' own entries are built. */
        fun create(extraFlag: Boolean): CacheEntry =
            CacheEntry(TimeUnit.DAYS.toMillis(1), false, true, null, extraFlag)

        fun createDefault(): CacheEntry = create(true)
    }
}
