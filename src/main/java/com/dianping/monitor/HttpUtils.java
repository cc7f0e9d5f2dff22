package com.dianping.monitor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.stub.IHttpURLConnectionProvider;

/**
 * Connections of the monitor: through the connection provider linked in NVLinker when it gives
 * one, else the platform's.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * True when a connection provider is linked, so reports go through the app's own network.
     */
    public static boolean isSailorNetEnabled() {
        return NVLinker.getHttpURLConnectionProvider() != null;
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("no report url");
        }
        URL target = new URL(url);
        IHttpURLConnectionProvider provider = NVLinker.getHttpURLConnectionProvider();
        HttpURLConnection connection = provider == null ? null : provider.provide(target);
        return connection != null ? connection : (HttpURLConnection) target.openConnection();
    }
}
