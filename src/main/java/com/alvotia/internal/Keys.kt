package com.alvotia.internal

/**
 * JSON keys of a cached DataModel, as GhqFromJson reads and QueuePolicy writes them; each key is
 * named after the field it holds (our choice).
 */
internal object Keys {
    const val name = "dhcpServer"
    const val tags = "dnsServers"
    const val label = "domains"
    const val nested = "httpProxy"
    const val description = "interfaceName"
    const val aliases = "linkAddresses"
    const val priority = "mtu"
    const val token = "nat64Prefix"
    const val state = "privateDnsServerName"
    const val items = "routes"
    const val active = "privateDnsActive"
    const val hidden = "wakeOnLanSupported"
}

/** JSON keys of a DataModel's proxy (NestedConfig); our choice. */
internal object NestedKeys {
    const val values = "values"
    const val group = "group"
    const val subtitle = "subtitle"
    const val level = "level"
}

/** JSON keys of a DataModel's route (KeyValueTriple); our choice. */
internal object ItemKeys {
    const val key = "key"
    const val value = "value"
    const val type = "type"
}
