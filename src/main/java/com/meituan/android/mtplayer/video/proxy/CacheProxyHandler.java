/*
 * Rewrites a video URL through the shared proxy cache when one already exists; peekCache never
 * creates it, so with no cache the original URL is returned unchanged. shutdown holds no state to
 * release.
 */
package com.meituan.android.mtplayer.video.proxy;

import java.net.Socket;

public final class CacheProxyHandler implements ProxyHandler{

    public final String originalUrl;

    public CacheProxyHandler(String originalUrl) {
        this.originalUrl = originalUrl;
    }


    @Override
    public final String toProxyUrl(String playableUrl) {
        HttpProxyCache httpProxyCache = ProxyCacheManager.getInstance().peekCache();
        return httpProxyCache != null ? httpProxyCache.getProxyUrl(originalUrl, playableUrl): originalUrl;
    }

    @Override
    public final void processSocket(ProxyRequest proxyRequest, Socket socket) throws ProxyCacheException, IOExceptionWrapper {
        HttpProxyCache cache = null;
        com.google.mlkit.vision.text.pipeline.g.e(cache);
        throw null;
    }

    @Override
    public final void shutdown() {

    }
}
