package org.chromium.meituan.net.impl;

import java.util.List;
import java.util.Map;

/**
 * The response side of a finished request: its redirect chain (the last entry is the final url),
 * status, headers in arrival order, protocol and byte count.
 */
public final class UrlResponseInfoImpl {
    public final List<String> urlChain;
    public final int httpStatusCode;
    public final String httpStatusText;
    public final List<Map.Entry<String, String>> allHeaders;
    public final boolean withoutBody;
    public final String negotiatedProtocol;
    public final String proxyServer;
    public final long receivedByteCount;

    public UrlResponseInfoImpl(List<String> urlChain, int httpStatusCode, String httpStatusText,
            List<Map.Entry<String, String>> allHeaders, boolean withoutBody, String negotiatedProtocol,
            String proxyServer, long receivedByteCount) {
        this.urlChain = urlChain;
        this.httpStatusCode = httpStatusCode;
        this.httpStatusText = httpStatusText;
        this.allHeaders = allHeaders;
        this.withoutBody = withoutBody;
        this.negotiatedProtocol = negotiatedProtocol;
        this.proxyServer = proxyServer;
        this.receivedByteCount = receivedByteCount;
    }
}
