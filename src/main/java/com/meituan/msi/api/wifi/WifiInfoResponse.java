package com.meituan.msi.api.wifi;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The connected Wi-Fi: its name, its access point and the signal from 0 to 100.
 */
@MsiSupport
public class WifiInfoResponse {
    public String SSID;
    public String BSSID;
    public int signalStrength;
    public int frequency;
}
