package com.alvotia.internal;

import android.net.wifi.WifiInfo;

import androidx.core.content.a_2;

import kotlin.text.c;

public final class WifiInfoMapper implements ConverterContract {
    public static WifiSnapshot fromWifiInfo(android.net.wifi.WifiInfo wifiInfo) {
        int rssi = wifiInfo.getRssi();
        int linkSpeed = wifiInfo.getLinkSpeed();
        String rawSSID = wifiInfo.getSSID();
        String hexedSSID;
        // A quoted SSID takes the first branch. Anything else is decoded as hex bytes, and any
        // decoding failure leaves the SSID null instead of failing the mapping.
        if (kotlin.text.StringsKt.startsWith(rawSSID, "\"", false) &&
            kotlin.text.StringsKt.endsWith(rawSSID, "\"", false)) {
            hexedSSID = a_2.a(1,
                              1,
                              rawSSID);
        } else {
            hexedSSID = null;
            try {
                byte[] bytes = HexCodec.hexToBytes(rawSSID);
                hexedSSID = new String(bytes, c.a);
            } catch (Exception _e) {
            }
        }

        String bssid = wifiInfo.getBSSID();
        Integer rawFreq = null;
        // Frequency is read only when the version check passes; otherwise the snapshot carries
        // null.
        if (SdkVersion.isAtLeast(SdkVersion.CURRENT, 21, 0, 2)) rawFreq = wifiInfo.getFrequency();

        return new WifiSnapshot(rssi, linkSpeed, hexedSSID, bssid, rawFreq);
    }

    @Override
    public final Object convert(Object pPdMapper) {
        return fromWifiInfo((WifiInfo) pPdMapper);
    }
}
