/*
 * Declares a factory that builds NvConnection objects from a ConnectionConfig and a remote
 * address, while also serving as data, result, connection and frame callback and binder, with
 * ConnectionHandle listeners added and removed.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.conn.NvConnection;

import java.net.SocketAddress;

/**
 * 连接提供者
 *
 * @param <C> 连接类型
 */
public interface ConnectionFactory<C extends NvConnection, S, R> extends DataCallback, ResultCallback, ConnectionCallback, ConnectionCallback.ConnectionCallbackBinder, FrameCallback, FrameCallback.FrameCallbackBinder, ResultCallback.ResultCallbackBinder {
    void setRunning(boolean running);

    /**
     * Returns the base NvConnection type rather than the type parameter C, so callers needing C
     * must cast.
     */
    NvConnection createConnection(ConnectionConfig config, SocketAddress remoteAddr);

    void addListener(ConnectionHandle listener);

    void removeListener(ConnectionHandle listener);
}
