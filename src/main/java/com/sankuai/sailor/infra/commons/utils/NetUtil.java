/*
 * Network queries against an Android Context or the JVM's interface list. They cover the first
 * non-loopback, non-link-local address, internet permission status, a description of the active
 * network, a mobile country/network code string, and VPN state. Only getMccMnc uses the shared
 * lock; the other methods keep no state.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.meituan.multiprocess.TunnelLogger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetUtil {

        /**
         * Serialises getMccMnc calls; no other method here takes it.
         */
        public static final Object lock = new Object();

        public static String getLocalIpAddress() {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Returns the first address in enumeration order that passes, IPv4 or
                        // IPv6. It returns null when none passes or when listing the interfaces
                        // throws.
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException ex) {
                TunnelLogger.logThrowableFormatted("NetUtil", ex);
            }

            return null;
        }

        public static int checkInternetPermission(Context context) {
            // The result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
            return context.checkSelfPermission(Manifest.permission.INTERNET);
        }

        public static String[] getActiveNetworkInfo(Context context) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // The array order is numeric type, numeric subtype, type name, subtype name. The
            // result is null when there is no manager, no active network, or that network is
            // unavailable.
            if (info != null && info.isAvailable()) {
                String[] retArr = new String[4];
                retArr[0] = String.valueOf(info.getType());
                retArr[1] = String.valueOf(info.getSubtype());
                retArr[2] = info.getTypeName();
                retArr[3] = info.getSubtypeName();
                return retArr;
            }
            return null;
        }

        public static String getMccMnc(Context context) {
            String mccMnc = "";
            synchronized (lock) {
                try {
                    if (context == null) {
                        return mccMnc;
                    }
                    Resources res = context.getResources();
                    if (res == null) {
                        return mccMnc;
                    }
                    Configuration conf = res.getConfiguration();
                    if (conf == null) {
                        return "";
                    }
                    // A single-digit MNC is zero-padded, so MCC 310 with MNC 4 gives "31004". MNC
                    // 65535 gives "31000".
                    if (conf.mnc < 10) {
                        mccMnc = conf.mcc + "0" + conf.mnc;
                    } else if (conf.mnc == 65535) {
                        mccMnc = conf.mcc + "00";
                    } else {
                        // The leading "" forces string concatenation instead of int addition.
                        // Without it, MCC 310 with MNC 26 would give 336 instead of "31026".
                        mccMnc = "" + conf.mcc + conf.mnc;
                    }
                } catch (Throwable t) {
                    //ignore
                }
            }
            return mccMnc;
        }

        public static String getNetworkStatus(Context context) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the VPN network type is queried. The result is "unknown" when there is no
            // manager or no VPN info, "on" when the VPN is connected or connecting, and "off"
            // otherwise.
            NetworkInfo networkInfo = connMgr == null ? null : connMgr.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            if (networkInfo == null) {
                return "unknown";
            } else {
                return networkInfo.isConnectedOrConnecting() ? "on" : "off";
            }
        }

    }
