package com.meituan.android.httpdns;

import android.text.TextUtils;

/**
 * The app's set-up of the DNS module: which app asks, and where the DNS server is. The server is
 * reached at its fixed address when the region's config gives one, else at its host name.
 */
public final class HttpDnsManager {
    private static volatile int appId;
    private static volatile String serverHost;
    private static volatile String serverVip;

    private HttpDnsManager() {
    }

    public static void setAppId(int id) {
        appId = id;
    }

    public static int getAppId() {
        return appId;
    }

    /**
     * @param host the DNS server's host name
     * @param vip  the name under which the server's own addresses are published
     * @param ip   the server's fixed IPv4 address, or null
     */
    public static void setServer(String host, String vip, String ip) {
        serverHost = host;
        serverVip = vip;
        HttpDnsCore.ipv4Address = TextUtils.isEmpty(ip) ? host : ip;
    }

    public static String getServerHost() {
        return serverHost;
    }
}
