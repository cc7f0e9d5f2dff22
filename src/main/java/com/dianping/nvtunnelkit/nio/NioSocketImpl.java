/*
 * Adapts a non-blocking SocketChannel to the tunnel channel interface, using a selector manager
 * fetched per connection config. sendWithSeq opens the channel and registers it for connect
 * events; when the selector reports the connection, onConnectSuccess registers reads and tells the
 * listener it is ready. Writes drain the whole buffer and then register reads unless the read mode
 * is blocking. setListener should run before connecting, because config comes from the listener
 * and most callbacks dereference it without a null check.
 */
package com.dianping.nvtunnelkit.nio;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.ConnectionListener;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.kit.TunnelChannel;

import java.io.IOException;
import java.net.SocketAddress;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

import org.json.JSONObject;

public final class NioSocketImpl implements TunnelChannel, NioEventHandler {

    public volatile SocketChannel channel;

    public ConnectionConfig config;

    public volatile ConnectionListener callback;

    @Override
    public final boolean isConnected() {
        return channel != null && channel.isConnected();
    }

    @Override
    public final void sendWithSeq(long seq, SocketAddress address) throws IOException {
        // open the channel and wait for the selector's connect event
        channel = NioSelectorManager.getInstance(config).openChannel(address);
        // This object is the handler, so the selector calls onConnectSuccess or onError on it
        // later.
        NioSelectorManager.getInstance(config).register(channel, SelectionKey.OP_CONNECT, this);
        // Config is null when no listener was set, and TCP_NODELAY is then left at its default.
        if (config != null && config.isTcpNoDelay()) {
            channel.setOption(StandardSocketOptions.TCP_NODELAY, true);
        }
    }

    public final void registerRead(boolean initRead) {
        // initRead forces registration; otherwise reads are registered only outside BLOCKING mode,
        // so BLOCKING with initRead false registers nothing.
        if (initRead || callback.getConfig().getReadMode() != ConnectionConfig.ReadMode.BLOCKING) {
            try {
                NioSelectorManager.getInstance(config).register(channel, SelectionKey.OP_READ, NioSocketImpl.this);
            } catch (Throwable e) {
                TunnelLogger.logThrowableWithTag("NIOSocketImpl", e);
            }
        }
    }

    @Override
    public final void setMode(int mode) {
        registerRead(false);
    }

    @Override
    public final void onConnectSuccess() {
        // In BLOCKING mode this is the only place reads get registered, since later
        // registerRead(false) calls skip it.
        if (callback.getConfig().getReadMode() == ConnectionConfig.ReadMode.BLOCKING) {
            registerRead(true);
        }
        callback.onReady(null);
    }

    @Override
    public final int write(ByteBuffer data) throws IOException {
        ByteBuffer dupData = data;
        if (dupData != null) {
            // A non-blocking write may send only part of the buffer, so this loops until nothing
            // remains.
            do {
                channel.write(dupData);
            } while (dupData.hasRemaining());
        }
        registerRead(false);
        int rlt = dupData == null ? 0 : dupData.limit();
        return -1;
    }

    @Override
    public final int read(ByteBuffer buffer, int timeout) throws IOException {
        // The timeout is unused; the result is the byte count, which may be 0, or -1 at end of
        // stream or when no channel exists.
        return channel == null ? -1 : channel.read(buffer);
    }

    @Override
    public final void setListener(ConnectionListener listener) {
        callback = listener;
        if (callback != null) {
            // A null listener leaves the previous config in place.
            config = callback.getConfig();
        }
    }

    @Override
    public final void close() throws IOException {
        if (channel != null) {
            channel.close();
            channel.socket().close();
        }
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final String getErrorMessage(int errorCode) {
        return null;
    }

    @Override
    public final boolean isBlocking() {
        return callback.getConfig().getReadMode() == ConnectionConfig.ReadMode.BLOCKING;
    }

    @Override
    public final void scheduleRead() {
        // Reports a disconnect with code -1 instead of reading.
        callback.onDisconnect(-1);
    }

    @Override
    public final void onError(Exception error) {
        callback.onError(error);
    }

    @Override
    public final void sendTo(SocketAddress address, ByteBuffer data) throws IOException {
    }

    @Override
    public final JSONObject getStats() {
        return null;
    }
}
