package com.alvotia.internal

/**
 * The six addresses of the Wi-Fi DHCP lease that DhcpInfoProvider reads from DhcpInfo, each an
 * int in DhcpInfo's own form; the cache compares entries by value.
 */
data class DhcpInfoData(
    val ipAddress: Int,
    val gateway: Int,
    val netmask: Int,
    val dns1: Int,
    val dns2: Int,
    val serverAddress: Int,
)
