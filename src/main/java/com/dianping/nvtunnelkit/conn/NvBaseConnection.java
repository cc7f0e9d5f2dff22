package com.dianping.nvtunnelkit.conn;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.ext.TunnelPoolState;
import com.dianping.nvtunnelkit.logger.LogTagHelper;
import com.dianping.nvtunnelkit.utils.NetUtils;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One connection of a tunnel to one remote address: its config, its connect times, its round
 * trip time and whether it is closed. Listeners hear when it connects, fails or closes; each is
 * told at most once, since a connection closes only once.
 */
public abstract class NvBaseConnection implements NvConnection<Object, Object> {

    /**
     * Answer to a ping: the round trip time in milliseconds, or the error that ended it.
     */
    public interface PingCallback {
        void onSuccess(int rtt);

        void onError(IOException e);
    }

    /**
     * Why a ping is sent: to keep a live connection (heartbeat), or to test a new one.
     */
    public enum PingType {
        HEARTBEAT,
        CONNECT_WARM_UP,
        CONNECT_MEASURED_FIRST
    }

    public final ConnectionConfig config;
    public final SocketAddress address;
    public final String logTag;
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    public volatile long connectStartTime;
    public volatile long connectEndTime;
    /**
     * Integer.MAX_VALUE until a ping has answered.
     */
    public volatile int rtt = Integer.MAX_VALUE;
    /**
     * Average of the measured pings after connect; Integer.MAX_VALUE until they have answered.
     */
    public volatile int measuredRtt = Integer.MAX_VALUE;
    /**
     * False once the connection is no longer offered for new requests.
     */
    public volatile boolean valid = true;
    public int sampleCount;

    public NvBaseConnection(ConnectionConfig config, SocketAddress address) {
        this.config = config;
        this.address = address;
        this.logTag = LogTagHelper.withTunnelKitPrefix(
                config != null && config.getTag() != null && !config.getTag().isEmpty() ? config.getTag() : "conn");
    }

    public final void addConnectionListener(ConnectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final SocketAddress getAddress() {
        return address;
    }

    public final SocketAddress getRemoteAddress() {
        return address;
    }

    @Override
    public final ConnectionConfig getConfig() {
        return config;
    }

    public final String getLogTag() {
        return logTag;
    }

    @Override
    public final boolean isClosed() {
        return closed.get();
    }

    public final int getRtt() {
        return rtt;
    }

    /**
     * The measured round trip time after connect; Integer.MAX_VALUE while not measured.
     */
    public final int getFirstPingRtt() {
        return measuredRtt;
    }

    /**
     * Whether the connection's address still waits for its first ping to enter the pool.
     */
    public final boolean isWaitFirstPingToEnterPool() {
        return address != null && TunnelPoolState.getWaitFirstPingToEnterPoolIps().contains(address);
    }

    public final String getIp() {
        return NetUtils.getHostAddress(address);
    }

    /**
     * Keeps the connection open for the requests it carries, but no longer offers it for new ones.
     */
    public final void invalidate() {
        valid = false;
    }

    public final void notifyConnected() {
        connectEndTime = NetUtils.elapsedRealtimeMillis();
        for (ConnectionListener listener : listeners) {
            listener.onConnected(this);
        }
    }

    /**
     * Marks the connection closed; only the first call tells the listeners.
     */
    public final boolean notifyClosed(Throwable error) {
        if (!closed.compareAndSet(false, true)) {
            return false;
        }
        TunnelLogger.logTagged(logTag, "connection closed, addr: " + address + ", err: " + (error != null ? error.getMessage() : "null"));
        for (ConnectionListener listener : listeners) {
            if (error != null) {
                listener.onFailed(this, error);
            } else {
                listener.onClosed(this);
            }
        }
        return true;
    }

    @Override
    public void closeWithError(boolean success, long rtt, IOException e) {
        if (success && rtt > 0 && rtt < Integer.MAX_VALUE) {
            this.rtt = (int) rtt;
        }
        notifyClosed(success ? null : e);
    }

    @Override
    public void fail(int reason) {
        notifyClosed(new IOException("connection failed, reason: " + reason));
    }

    @Override
    public boolean sendHeartbeat(long rtt) throws IOException {
        if (isClosed()) {
            return false;
        }
        ping(new PingCallback() {
            @Override
            public void onSuccess(int pingRtt) {
                NvBaseConnection.this.rtt = pingRtt;
            }

            @Override
            public void onError(IOException e) {
                fail(303);
            }
        }, (int) rtt);
        return true;
    }
}
