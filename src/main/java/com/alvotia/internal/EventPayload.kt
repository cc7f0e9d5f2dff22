package com.alvotia.internal

/**
 * The token-request failure history kept under TokenHistory.KEY: the status of each failed
 * request and, where the response carried one, its code. Both lists start empty.
 */
internal data class EventPayload(
    @JvmField val statuses: List<Int> = emptyList(),
    @JvmField val codes: List<Int> = emptyList(),
)
