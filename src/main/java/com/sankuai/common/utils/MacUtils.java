/*
 * Looks for the wlan0 interface and formats its hardware address as lower-case two-digit hex pairs
 * joined by colons, such as 0a for the byte 10. If that gives nothing or throws, it asks
 * WifiManager's connection info, and when both fail it returns the default.
 */
package com.sankuai.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's Wi-Fi MAC address where the system tells it.
 */
public final class MacUtils {

    private MacUtils() {
    }

    public static String getMac(Context context) {
        return getMac(context, null);
    }

    public static String getMac(Context context, String defaultValue) {
        try {
            // getNetworkInterfaces may return null, which makes Collections.list throw; the catch
            // below sends that case to the fallback.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // A wlan0 without an address ends the search and goes to the WifiManager
                    // fallback.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
            // fall through to the Wi-Fi manager
        }
        if (context != null) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        }
        return defaultValue;
    }
}
