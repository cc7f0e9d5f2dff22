package com.meituan.msi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;

/**
 * The active network for MSI's network APIs, in the codes of LiveConstant.MTLiveNetWorkType's
 * order: -2 unknown, -1 none, 0 mobile of unknown generation, 1 wifi, 2 to 5 mobile 2g to 5g.
 * The Wi-Fi and phone reads go through the privacy layer under the caller's token.
 */
public final class NetworkInfoUtil {
    /** What the system answers for the SSID when the app may not read it. */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private NetworkInfoUtil() {
    }

    private static ConnectivityManager connectivity(Context context) {
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The network's code and, when withName is set, its name: the Wi-Fi's SSID or the mobile
     * operator's name ("" when unknown or not asked for).
     */
    public static Pair<Integer, String> getNetworkType(Context context, String token, boolean withName) {
        ConnectivityManager manager = connectivity(context);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new Pair<>(-1, "");
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiInfo wifi = withName ? Privacy.createWifiManager(context, token).getConnectionInfo() : null;
            String ssid = wifi == null || wifi.getSSID() == null ? "" : wifi.getSSID().replace("\"", "");
            return new Pair<>(1, UNKNOWN_SSID.equals(ssid) ? "" : ssid);
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int type = mobileGeneration(Privacy.createTelephonyManager(context, token).getNetworkType());
            TelephonyManager phone = withName ? (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) : null;
            String operator = phone == null || phone.getNetworkOperatorName() == null ? "" : phone.getNetworkOperatorName();
            return new Pair<>(type, operator);
        }
        return new Pair<>(-2, "");
    }

    private static int mobileGeneration(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 0;
        }
    }

    /** The code's name ("wifi", "4g", "none" ...); "unknown" for a code outside the list. */
    public static String getNetworkTypeName(int type) {
        LiveConstant.MTLiveNetWorkType[] names = LiveConstant.MTLiveNetWorkType.values();
        int index = type + 2;
        return index >= 0 && index < names.length ? names[index].getValue()
                : LiveConstant.MTLiveNetWorkType.NETWORK_UNKNOWN.getValue();
    }

    /** 1 when the active network runs through a VPN, 0 when not, -1 when the system cannot say. */
    public static int getVpnStatus(Context context) {
        ConnectivityManager manager = connectivity(context);
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return manager == null ? -1 : 0;
        }
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 1 : 0;
    }
}
