/*
 * Reads the Wi-Fi state through the system WifiManager. It answers false or null when the service
 * is absent.
 */
package com.meituan.android.privacy.interfaces;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi state, read through the privacy layer.
 */
public final class MtWifiManager {
    private final WifiManager wifiManager;

    MtWifiManager(Context context) {
        // Looks the service up on the application context rather than on the caller's context.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }
}
