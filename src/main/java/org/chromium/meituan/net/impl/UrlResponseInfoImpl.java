/*
 * A plain value holder: the constructor stores each argument as given, and the four overrides
 * return the matching field, so the abstract UrlResponseInfo view and direct field access see the
 * same values.
 */
package org.chromium.meituan.net.impl;

import java.util.List;
import java.util.Map;

import org.chromium.meituan.net.UrlResponseInfo;

/**
 * The response side of a finished request: its redirect chain (the last entry is the final url),
 * status, headers in arrival order, protocol and byte count.
 */
public final class UrlResponseInfoImpl extends UrlResponseInfo {
    /**
     * The list is kept by reference, not copied, so a caller that changes it after construction
     * changes what getUrlChain returns.
     */
    public final List<String> urlChain;
    /**
     * Status, status text, headers and byte count have no getter on UrlResponseInfo, so code
     * reaches them only through these fields.
     */
    public final int httpStatusCode;
    public final String httpStatusText;
    /**
     * A list of entries rather than a map, so a header name that appears twice keeps both values
     * and their order.
     */
    public final List<Map.Entry<String, String>> allHeaders;
    public final boolean wasCached;
    public final String negotiatedProtocol;
    public final String proxyServer;
    public final long receivedByteCount;

    public UrlResponseInfoImpl(List<String> urlChain, int httpStatusCode, String httpStatusText,
            List<Map.Entry<String, String>> allHeaders, boolean wasCached, String negotiatedProtocol,
            String proxyServer, long receivedByteCount) {
        this.urlChain = urlChain;
        this.httpStatusCode = httpStatusCode;
        this.httpStatusText = httpStatusText;
        this.allHeaders = allHeaders;
        this.wasCached = wasCached;
        this.negotiatedProtocol = negotiatedProtocol;
        this.proxyServer = proxyServer;
        this.receivedByteCount = receivedByteCount;
    }

    @Override
    public List<String> getUrlChain() {
        return urlChain;
    }

    @Override
    public String getNegotiatedProtocol() {
        return negotiatedProtocol;
    }

    @Override
    public String getProxyServer() {
        return proxyServer;
    }

    @Override
    public boolean wasCached() {
        return wasCached;
    }
}
