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

    /**
     * The steps that OfflineBundleCallback, EngineCallbackBinding and ValueCallbackRelay run when
     * handed on as tasks; their callers name only the steps, and no file posts these tasks.
     */
    companion object {
        @JvmStatic
        fun connectWithCallback(manager: ConnectionManager, callback: Function0<*>): Unit =
            throw IllegalStateException("ConnectionManager.connectWithCallback: no file shows what the step does")

        @JvmStatic
        fun processSession(manager: ConnectionManager, session: Session): Unit =
            throw IllegalStateException("ConnectionManager.processSession: no file shows what the step does")

        @JvmStatic
        fun dispatchSession(manager: ConnectionManager, session: Session): Unit =
            throw IllegalStateException("ConnectionManager.dispatchSession: no file shows what the step does")
    }
}
