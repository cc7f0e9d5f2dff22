/*
 * Groups a key with two optional key triples, hash and signature.
 */
package com.alvotia.internal

internal data class ClientInfo(
    val key: String,
    val first: ClientKeyTriple?,
    val second: ClientKeyTriple?,
    val hash: String?,
    val signature: String?
)
