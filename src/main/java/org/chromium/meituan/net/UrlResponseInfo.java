package org.chromium.meituan.net;

import java.util.List;

/**
 * What a request's response looked like: its redirect chain, the protocol it was carried over,
 * the proxy, and whether it came from the cache.
 */
public abstract class UrlResponseInfo {

    /**
     * The urls the request went through; the last one answered.
     */
    public abstract List<String> getUrlChain();

    public abstract String getNegotiatedProtocol();

    public abstract String getProxyServer();

    public abstract boolean wasCached();
}
