package com.alvotia.internal

/**
 * Only count is required; every other field defaults to null when omitted.
 */
internal data class EventRecord3(
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
    val deletedAt: Long? = null,
    val label: String? = null,
    val count: Int,
    val message: String? = null,
    val tags: List<String>? = null
)
