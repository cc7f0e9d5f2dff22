package com.dianping.nvlbservice;

public final class HttpDnsConfig {
    /**
     * Cache lifetime in milliseconds; the default 259200000 equals 72 hours, since 72 × 3600000 =
     * 259200000.
     */
    public long cacheTtlMillis = 259200000L;
    /**
     * Measured in seconds, unlike the cache lifetime above, which is in milliseconds.
     */
    public long refreshIntervalSeconds = 60L;
    public String token = "";
    public boolean httpDnsEnabled = false;
    public boolean fallbackEnabled = false;
    public boolean logEnabled = false;
    public boolean strictMode = false;
    public String region = "";

    /**
     * Unlike the boolean flags above, auto refresh and shark start out enabled.
     */
    public boolean autoRefresh = true;
    public boolean sharkEnabled = true;
    public String sharkUrl = "";
    public boolean quicEnabled = false;
    public String quicUrl = "";

    public final String getToken() {
        return token;
    }

    public final void setToken(String str) {
        token = str;
    }

    public final boolean isHttpDnsEnabled() {
        return httpDnsEnabled;
    }

    public final void setHttpDnsEnabled(boolean z) {
        httpDnsEnabled = z;
    }

    public final boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public final void setFallbackEnabled(boolean z) {
        fallbackEnabled = z;
    }

    public final boolean isLogEnabled() {
        return logEnabled;
    }

    public final void setLogEnabled(boolean z) {
        logEnabled = z;
    }

    public final boolean isStrictMode() {
        return strictMode;
    }

    public final void setStrictMode(boolean z) {
        strictMode = z;
    }

    public final long getCacheTtlMillis() {
        return cacheTtlMillis;
    }

    public final void setCacheTtlMillis(long millis) {
        cacheTtlMillis = millis;
    }

    public final long getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public final void setRefreshIntervalSeconds(long seconds) {
        refreshIntervalSeconds = seconds;
    }

    public final String getRegion() {
        return region;
    }

    public final void setRegion(String str) {
        region = str;
    }

    public final boolean isAutoRefresh() {
        return autoRefresh;
    }

    public final void setAutoRefresh(boolean z) {
        autoRefresh = z;
    }

    public final boolean sharkEnabled() {
        return sharkEnabled;
    }

    public final String sharkUrl() {
        return sharkUrl;
    }

    public final boolean quicEnabled() {
        return quicEnabled;
    }

    public final String quicUrl() {
        return quicUrl;
    }

    /**
     * The address url of the shark tunnel on the app's tunnel host.
     */
    public static String defaultSharkUrl(int appId) {
        return "https://" + sharkHostFor(appId);
    }

    /**
     * The address url of the QUIC tunnel on the app's QUIC host.
     */
    public static String defaultQuicUrl(int appId) {
        return "https://" + mquicHostFor(appId);
    }

    /**
     * Only ids 1, 10 and 16 get their own QUIC hosts; every other id, including 0 and negative
     * ids, gets the default host.
     */
    public static String mquicHostFor(int i) {
        if (i == 1) {
            return "quic-app1.example";
        }
        if (i == 10) {
            return "quic-app2.example";
        }
        if (i != 16) {
            return "quic-default.example";
        }
        return "quic-rider.example";
    }

    /**
     * Checks run in order: 1 and 552 return first, 10 gets tunnel-app2, 11 and 15 share
     * tunnel-app4, 16 and 17 share tunnel-app5, 515 to 518 get the hk host, and all other ids get
     * the default.
     */
    public static String sharkHostFor(int i) {
        if (i == 1) {
            return "tunnel-app1.example";
        }
        if (i == 552) {
            return "tunnel-partner.example";
        }
        // Only id 10 skips this block and reaches the tunnel-app2 return at the end.
        if (i != 10) {
            if (i != 11) {
                switch (i) {
                    case 15:
                        // Breaking here leaves the switch and falls to the tunnel-app4 return
                        // below, so id 15 gets the same host as id 11.
                        break;
                    case 16:
                    case 17:
                        return "tunnel-app5.example";
                    default:
                        // Only ids that none of the earlier checks matched reach this inner
                        // switch.
                        switch (i) {
                            case 515:
                            case 516:
                            case 517:
                            case 518:
                                return "tunnel-hk.example";
                            default:
                                return "tunnel-default.example";
                        }
                }
            }
            return "tunnel-app4.example";
        }
        return "tunnel-app2.example";
    }
}
