package com.meituan.metrics.traffic.hurl;

import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * Counts the traffic of connections opened with java.net: an http(s) connection is handed back
 * wrapped, of the same kind, so that its bytes reach the metrics' traffic log; other connections
 * are handed back as they are.
 */
public final class HttpURLWrapper {

    private HttpURLWrapper() {
    }

    public static URLConnection wrapURLConnection(URLConnection connection) {
        if (connection instanceof HttpsURLConnection) {
            return new TrafficHttpsURLConnection((HttpsURLConnection) connection);
        }
        if (connection instanceof HttpURLConnection) {
            return new TrafficHttpURLConnection((HttpURLConnection) connection);
        }
        return connection;
    }
}
