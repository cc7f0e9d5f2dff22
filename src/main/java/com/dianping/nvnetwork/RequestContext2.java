/*
 * Holds per-request state for one TunnelRequest: the request itself, its url, a size estimate,
 * timing and retry counters, the connection, and an extra header list. The constructor fixes the
 * url, the request and the size; the other fields are public and are set by other code.
 */
package com.dianping.nvnetwork;

import com.dianping.nvnetwork.tnold.AdaptiveTunnelConnection;

import java.util.ArrayList;
import java.util.HashMap;

public final class RequestContext2 {
    public String tag;
    public final TunnelRequest config;
    public final int bodySize;
    public final String url;
    public AdaptiveTunnelConnection tunnel;
    public ScoreMonitor response;
    public long startTime;
    public long endTime;
    public long timestamp;
    public long deadline;
    public int retryCount;
    public int flags;
    public int status;
    public ArrayList<HeaderEntry> headers;
    public RequestData requestData;

    public RequestContext2(final TunnelRequest tunnelRequest) {
        this.tag = "";
        this.flags = 0;
        this.url = tunnelRequest.url;
        this.config = tunnelRequest;
        // Taken at construction, so it marks when this context was created.
        this.timestamp = NvNetUtils.getTimestamp();
        final HashMap<String, String> requestHeaders = tunnelRequest.headers;
        int length;
        if (requestHeaders != null) {
            // The size estimate counts the length of the header map's toString plus the body byte
            // count. Example: headers {a=b} give 5 characters, and a 10-byte body makes bodySize
            // 15.
            length = requestHeaders.toString().length();
        } else {
            length = 0;
        }
        final byte[] body = tunnelRequest.body;
        int bodySize = length;
        if (body != null) {
            bodySize = length + body.length;
        }
        this.bodySize = bodySize;
    }

    public final long getTimeout() {
        final TunnelRequest config = this.config;
        if (config == null) {
            // 25000 is used only when no request is held.
            return 25000L;
        }
        return config.timeout;
    }

    public final void addHeader(final String name, final String value) {
        // The list is created on the first header; duplicates are kept in insertion order.
        if (this.headers == null) {
            this.headers = new ArrayList<HeaderEntry>();
        }
        final ArrayList<HeaderEntry> headers = this.headers;
        final HeaderEntry headerEntry = new HeaderEntry();
        headerEntry.name = name;
        headerEntry.value = value;
        headers.add(headerEntry);
    }

    public final String headersToString() {
        if (this.headers == null) {
            // Empty string when no header was ever added; otherwise each entry becomes name:value;
            // so headers a=1 and b=2 give a:1;b:2; with a trailing semicolon.
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (final HeaderEntry headerEntry : this.headers) {
            sb.append(headerEntry.name);
            sb.append(":");
            sb.append(headerEntry.value);
            sb.append(";");
        }
        return sb.toString();
    }

    public static final class HeaderEntry {
        public String name;
        public String value;
    }
}
