/*
 * Turns a WifiSsid into a String. A quoted toString form is passed to a_2.a(1, 1, ...). Any other
 * form is hex-decoded and read as UTF-8.
 */
package com.alvotia.internal;

import android.net.wifi.WifiSsid;

import androidx.core.content.a_2;

import kotlin.text.Charsets;

public final class WifiSsidDecoder {
    public static final String decodeSsid(WifiSsid ssid) {
        String ssidString = ssid.toString();

        // 尝试直接解析带引号的格式
        if (ssidString.startsWith("\"") && ssidString.endsWith("\"")) {
            return a_2.a(1, 1, ssidString);
        }

        // 尝试解析 16 进制字节码
        String decoded = null;
        try {
            // If hex decoding throws, decoded stays null and null is returned.
            decoded = new String(HexCodec.hexToBytes(ssidString), Charsets.UTF_8);
        } catch (Exception ignored) {
        }
        return decoded;
    }
}
