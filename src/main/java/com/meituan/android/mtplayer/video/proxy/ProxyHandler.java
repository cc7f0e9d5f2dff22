/*
 * Proxy contract: map a video URL for playback, serve one request on its socket, and shut down.
 */
package com.meituan.android.mtplayer.video.proxy;

import java.net.Socket;

public interface ProxyHandler {
    String toProxyUrl(String videoUrl);

    void processSocket(ProxyRequest proxyRequest, Socket socket) throws ProxyCacheException, IOExceptionWrapper;

    void shutdown();
}
