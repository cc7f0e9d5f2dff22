package com.alvotia.internal

/**
 * The stored state that JsonToParsedEvent reads back and SdkStateManager counts.
 */
data class StateSnapshot(
    @JvmField val timestamp: Long,
    @JvmField val count: Int,
    @JvmField val values: List<String>?
)

/** JsonToParsedEvent's name for the snapshot. */
internal typealias ParsedEvent = StateSnapshot
