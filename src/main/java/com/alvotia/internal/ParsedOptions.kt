package com.alvotia.internal

/**
 * All fields default to null, meaning not set. toString falls back to Any's class-name-and-hash
 * form, so no field value, token included, is printed.
 */
data class ParsedOptions(
    val count: Int? = null,
    val title: String? = null,
    val enabled: Boolean? = null,
    val visible: Boolean? = null,
    val cached: Boolean? = null,
    val retryable: Boolean? = null,
    val secure: Boolean? = null,
    val trusted: Boolean? = null,
    val verified: Boolean? = null,
    val locked: Boolean? = null,
    val archived: Boolean? = null,
    val tags: Set<String>? = null,
    val priority: Int? = null,
    val url: String? = null,
    val host: String? = null,
    val port: Int? = null,
    val timeoutMs: Int? = null,
    val retries: Int? = null,
    val timestamp: Long? = null,
    val token: String? = null
) {
    // Identity-based representation instead of the generated field listing.
    override fun toString(): String = super.toString()
}
