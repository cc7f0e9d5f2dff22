/*
 * Maps the network that ConnectivityManager reports as active to one of the labels none, wifi, 2g,
 * 3g, 4g, 5g or unknown.
 */
package com.meituan.android.common.metricx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on, as crash and sniffer reports name it.
 */
public final class NetWorkUtils {
    private NetWorkUtils() {
    }

    public static String getNetWorkTypeForCrashAndSniffer(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected also counts as "none".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Any type other than Wi-Fi and mobile, such as ethernet or Bluetooth, is "unknown".
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "unknown";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                // Every mobile subtype not listed above, including NETWORK_TYPE_UNKNOWN and the
                // UMTS and HSPA family, is reported as "3g".
                default:
                    return "3g";
            }
        } catch (SecurityException e) {
            // getActiveNetworkInfo throws SecurityException when the app lacks the network-state
            // permission.
            return "unknown";
        }
    }
}
