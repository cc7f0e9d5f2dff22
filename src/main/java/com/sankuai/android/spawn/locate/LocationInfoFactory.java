/*
 * Looks up the telephony and Wi-Fi system services from the given context once, at construction,
 * and keeps them in fields next to that context.
 */
package com.sankuai.android.spawn.locate;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class LocationInfoFactory {
    private WifiManager wifiManager;
    private TelephonyManager telephonyManager;
    private Context context;

    public LocationInfoFactory(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }
}
