/*
 * Turns the active connection into the short type string that pages expect. It checks, in turn,
 * for a context, a connected network, Wi-Fi, any other non-mobile transport, and finally the
 * mobile subtype, which the switch groups by generation. It keeps no state, and each call asks
 * ConnectivityManager afresh.
 */
package com.sankuai.titans.protocol.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The network type as the web pages name it: wifi, 2g, 3g, 4g, 5g, none or unknown.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The token names the privacy scene of the caller; the type needs no permission it guards. */
    public static String getNetworkTypeString(Context context, String privacyToken) {
        // Without a context nothing can be asked, so the answer is "unknown" rather than "none".
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any transport that is neither Wi-Fi nor mobile, such as Ethernet, gives "unknown".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // For example NETWORK_TYPE_HSPAP yields "3g" and NETWORK_TYPE_LTE yields "4g"; a subtype
        // not listed falls to "unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }
}
