/*
 * Reports the device's network state using the application context stored by init: a numeric type
 * code, a subtype name, whether a network is available and the connected Wi-Fi SSID.
 * getNetworkType does the classification, and getNetworkSubtypeName builds on it, falling back to
 * the raw mobile subtype number. Failures are logged under TAG or ignored, and they produce the
 * unknown, false or empty result rather than an exception.
 */
package com.dianping.nvtunnelkit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.logger.LogTagHelper;
import com.meituan.android.privacy.interfaces.MtWifiManager;
import com.meituan.android.privacy.interfaces.Privacy;

public final class NetworkUtils2 {
    /**
     * appContext is set once through init and read by every lookup here. Before that,
     * the service lookup fails and each method returns its unknown or empty value.
     */
    public static final String TAG = LogTagHelper.withTunnelKitPrefix("NetworkUtils");

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Any exception, including one from a null context, is logged and turned into null. Every
     * caller here treats null as having no network.
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        try {
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            TunnelLogger.logThrowableWithTag(TAG, e);
        }
        return null;
    }

    /**
     * For a mobile link the raw subtype comes back as a decimal string. On LTE, for example,
     * getNetworkType gives 4 and this returns "13".
     */
    public static String getNetworkSubtypeName() {
        int networkType = getNetworkType();
        if (networkType == 0) {
            return "unknown";
        } else if (networkType == 1) {
            return "wifi";
        }

        final ConnectivityManager connectivityManager = getConnectivityManager(appContext);
        if (connectivityManager == null) {
            return "unknown";
        }
        // The active network is read a second time here, so it can differ from the one
        // getNetworkType just classified.
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return "unknown";
        }
        return String.valueOf(info.getSubtype());
    }

    /**
     * Classifies the active network.
     *
     * @return an integer. 0->unknown, 1->wifi, 2->2g, 3->3g, 4->4g, 5->5g
     */
    public static int getNetworkType() {
        final ConnectivityManager connectivityManager = getConnectivityManager(appContext);
        if (connectivityManager == null) {
            return 0;
        }
        try {
            final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                return 0;
            }
            // Network types other than Wi-Fi and mobile, and mobile subtypes not listed below,
            // break out of the switch and end at the final return of 0.
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 1;
                case ConnectivityManager.TYPE_MOBILE:
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return 2;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            return 3;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case 19:
                            return 4;

                        case TelephonyManager.NETWORK_TYPE_NR:
                            return 5;
                    }
                    break;
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableWithTag(TAG, e);
        }
        return 0;
    }

    public static String getWifiSsid() {
        try {
            MtWifiManager wifiManager = Privacy.createWifiManager(appContext, "YOUR_PRIVACY_TOKEN");
            // An SSID is returned only while Wi-Fi is enabled and the supplicant state maps to
            // CONNECTED or OBTAINING_IPADDR. Otherwise, or on any exception, the result is "".
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    final NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(info.getSupplicantState());
                    if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                        return info.getSSID();
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return "";
    }

    /**
     * Only the first call takes effect. The application context is stored rather than the one
     * passed in, so a short-lived context such as an Activity is not held by the static field.
     */
    public static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * True only when a network is active and reports itself available. No service, no active
     * network or any exception gives false.
     */
    public static boolean isNetworkAvailable() {
        try {
            final ConnectivityManager connectivityManager = getConnectivityManager(appContext);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableWithTag(TAG, e);
        }
        return false;
    }
}
