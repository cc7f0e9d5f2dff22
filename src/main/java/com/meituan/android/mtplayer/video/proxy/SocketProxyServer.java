/*
 * Serves a proxy request by passing it and the client socket to a ProxyHandler's processSocket.
 */
package com.meituan.android.mtplayer.video.proxy;

import java.net.Socket;

public final class SocketProxyServer {

    public final void serveRequest(ProxyRequest proxyRequest, Socket socket) throws IOExceptionWrapper, ProxyCacheException {
        // handler 始终为 null，调用会抛出 NullPointerException
        ProxyHandler handler = null;
        handler.processSocket(proxyRequest, socket);
    }
}
