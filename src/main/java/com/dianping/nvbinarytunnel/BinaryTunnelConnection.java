/*
 * Connection handle for the binary tunnel that adds no behaviour of its own; it only passes the
 * config, remote socket address and tunnel channel to ConnectionHandle.
 */
package com.dianping.nvbinarytunnel;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.kit.ConnectionHandle;
import com.dianping.nvtunnelkit.kit.TunnelChannel;

import java.net.SocketAddress;

public class BinaryTunnelConnection extends ConnectionHandle {

    public BinaryTunnelConnection(ConnectionConfig connectionConfig, SocketAddress socketAddress, TunnelChannel tunnel) {
        super(connectionConfig, socketAddress, tunnel);
    }
}
