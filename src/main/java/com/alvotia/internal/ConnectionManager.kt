package com.alvotia.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

/**
 * The device's connections as DeviceInfoFetcher and DhcpInfoProvider read them: whether the
 * active network runs over Wi-Fi or a mobile network, and the Wi-Fi manager.
 */
class ConnectionManager(context: Context) {
    @JvmField
    val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isWifiConnected(): Boolean = hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

    fun isMobileConnected(): Boolean = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)

    /** No active network, or one without capabilities, counts as not connected. */
    private fun hasTransport(transport: Int): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        return connectivityManager.getNetworkCapabilities(network)?.hasTransport(transport) == true
    }
}
