package com.alvotia.internal

/**
 * The attestation certificate chain (Base64 entries) of one fetch, or the error text that took its
 * place; the cache compares entries by value.
 */
data class ErrorInfo(
    val data: List<String>? = null,
    val error: String? = null,
)
