package com.alvotia.internal

/**
 * The connected Wi-Fi network as WifiInfoMapper reads it from WifiInfo: signal strength, link
 * speed, the decoded SSID (null when it could not be decoded), BSSID, and the frequency, which is
 * null where the version check fails.
 */
data class WifiSnapshot(
    val rssi: Int,
    val linkSpeed: Int,
    val ssid: String?,
    val bssid: String?,
    val frequency: Int?,
)
