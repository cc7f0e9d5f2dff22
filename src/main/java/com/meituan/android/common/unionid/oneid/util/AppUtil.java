/*
 * Reads device and network values from Android system services for the one id, turning nulls and
 * refused reads into "". The operator code is cached once initDeviceInfo has run; the other values
 * are read anew on every call.
 */
package com.meituan.android.common.unionid.oneid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Device values for the one id: package, operator and, where the app may read them, the phone's
 * ids. Anything the system refuses reads as "".
 */
public final class AppUtil {
    /**
     * Null until initDeviceInfo; after that, getMNO returns this value without asking the system
     * again.
     */
    private static volatile String mno;

    private AppUtil() {
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** Reads the values that do not change while the app runs. */
    public static void initDeviceInfo(Context context) {
        // On the first call getMNO finds mno null and reads the SIM operator; once mno is set,
        // later calls get the cached value back, so it is not read again.
        mno = getMNO(context);
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The mobile network operator (MCC and MNC). */
    public static String getMNO(Context context) {
        if (mno != null) {
            return mno;
        }
        TelephonyManager tm = telephony(context);
        String op = tm == null ? null : tm.getSimOperator();
        // For example, a SIM with MCC 460 and MNC 01 reads as "46001"; with no telephony service
        // the result is "".
        return op == null ? "" : op;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI1(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            // Only slot 0 is read; getImei needs API level 26 or later and the phone-state
            // permission, and a refused read is caught below and returns "".
            String id = tm == null ? null : tm.getImei(0);
            return id == null ? "" : id;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMac(Context context) {
        // The wifi service is taken from the application context; no service, no connection info
        // or no address all give "".
        WifiManager wm = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }
}
