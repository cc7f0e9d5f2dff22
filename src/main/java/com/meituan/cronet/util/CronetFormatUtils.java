package com.meituan.cronet.util;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * Turns the engine's metrics into the values the reports carry.
 */
public final class CronetFormatUtils {
    private CronetFormatUtils() {
    }

    /** The negotiated protocol in lower case, "unknown" when the engine gave none. */
    public static String formatProtocol(String protocol) {
        return TextUtils.isEmpty(protocol) ? "unknown" : protocol.toLowerCase();
    }

    /** Milliseconds from start to end; -1 when either is missing. */
    public static long getDuration(Date start, Date end) {
        if (start == null || end == null) {
            return -1L;
        }
        return end.getTime() - start.getTime();
    }

    /** The TLS version as the engine gives it (0x0303 for TLS 1.2), e.g. "TLS1.2". */
    public static String formatTlsVersion(int version) {
        switch (version) {
            case 0x0301:
                return "TLS1.0";
            case 0x0302:
                return "TLS1.1";
            case 0x0303:
                return "TLS1.2";
            case 0x0304:
                return "TLS1.3";
            default:
                return String.valueOf(version);
        }
    }

    /** The network type the request started on, by the engine's connection type numbers. */
    public static String formatNetworkType(int type) {
        switch (type) {
            case 1:
                return "ethernet";
            case 2:
                return "wifi";
            case 3:
                return "2g";
            case 4:
                return "3g";
            case 5:
                return "4g";
            case 6:
                return "none";
            case 7:
                return "bluetooth";
            case 8:
                return "5g";
            default:
                return "unknown";
        }
    }

    /**
     * The engine's retry info, "key:value" pairs joined by ";", e.g. "count:2;code:-101". Empty for
     * none; a pair without ':' is skipped.
     */
    public static HashMap<String, String> parseRetryInfo(String retryInfo) {
        HashMap<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(retryInfo)) {
            return result;
        }
        for (String pair : retryInfo.split(";")) {
            int index = pair.indexOf(':');
            if (index > 0) {
                result.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
            }
        }
        return result;
    }
}
