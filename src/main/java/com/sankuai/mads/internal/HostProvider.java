package com.sankuai.mads.internal;

/**
 * The report host the app gives through MadsClientBuilder.setHost; the Horn config's own host,
 * when it has one, goes before it.
 */
public final class HostProvider {

    private static volatile String host = "";

    /**
     * Global: a later call replaces the host for every client. null is kept as "".
     */
    public static void setHost(String host) {
        HostProvider.host = host == null ? "" : host;
    }

    public static String getDefaultHost() {
        return host;
    }
}
