package com.alvotia.internal

/**
 * The active network's link properties as LinkPropertiesMapper reads them. A field that the device's
 * API level cannot supply stays null.
 */
internal data class DataModel(
    val dhcpServer: String?,
    val dnsServers: List<String>,
    val domains: String?,
    val httpProxy: NestedConfig?,
    val interfaceName: String?,
    val linkAddresses: List<String>,
    val mtu: Int?,
    val nat64Prefix: String?,
    val privateDnsServerName: String?,
    val routes: List<KeyValueTriple>,
    val privateDnsActive: Boolean?,
    val wakeOnLanSupported: Boolean?,
)
