package com.alvotia.internal

/**
 * A network's HTTP proxy as collected: the excluded hosts, the proxy host, the PAC file's host
 * and the port.
 */
data class NestedConfig(
    val values: List<String>?,
    val group: String?,
    val subtitle: String?,
    val level: Int?,
)
