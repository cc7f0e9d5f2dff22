package com.alvotia.internal

/**
 * Data structure used by [CachedResultFetcher].
 */
internal data class ContextPair(val first: RequestInfo? = null, val second: DeviceInfo3? = null)
