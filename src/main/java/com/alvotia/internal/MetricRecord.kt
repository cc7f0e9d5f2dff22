package com.alvotia.internal

/**
 * Only timestamp and duration are required; the rest may be null.
 */
internal data class MetricRecord(
    val timestamp: Long,
    val duration: Long,
    val start: Long?,
    val name: String?,
    val size: Long?,
    val ratio: Double?
)
