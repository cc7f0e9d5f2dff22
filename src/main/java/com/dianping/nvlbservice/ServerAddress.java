/*
 * Pairs an InetSocketAddress, which both convenience constructors build on port 443, with a
 * separate port field that can differ from the socket address's own port.
 */
package com.dianping.nvlbservice;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public final class ServerAddress {
    public final InetSocketAddress address;
    public final int port;

    public final SocketAddress getAddress() {
        return address;
    }

    public final int getPort() {
        return port;
    }

    public ServerAddress(String s, int port) {
        // For example, ("h", 80) holds h:443 with port 80; InetSocketAddress tries to resolve the
        // host name during construction.
        this(new InetSocketAddress(s, 443), port);
    }

    public ServerAddress(InetSocketAddress address, int port) {
        this.address = address;
        this.port = port;
    }

    public ServerAddress(InetAddress inetAddress) {
        this(new InetSocketAddress(inetAddress, 443), 0);
    }
}
