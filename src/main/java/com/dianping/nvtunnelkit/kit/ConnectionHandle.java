package com.dianping.nvtunnelkit.kit;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.conn.ConnectTimeoutTask;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.conn.NvBaseConnection;
import com.dianping.nvtunnelkit.core.ScheduledTaskManager;
import com.dianping.nvtunnelkit.utils.NetUtils;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A tunnel connection over a {@link TunnelChannel}: {@link #connect()} opens the channel to the
 * remote address, the channel's listener reports it ready ({@link #onConnectSuccess()}) or failed
 * ({@link #onConnectFailed(Exception)}), and a connect that takes longer than the connect timeout
 * fails. Its score (higher is better) ranks it among the tunnel's connections; by default the
 * score is the negated round trip time.
 */
public class ConnectionHandle extends NvBaseConnection {
    private static final AtomicLong SEQ = new AtomicLong();

    public final TunnelChannel channel;
    public final ConnectTimeoutTask connectTimeoutTask = new ConnectTimeoutTask(this);
    public volatile boolean ready;
    public volatile String connectionName;
    public volatile int connectTimeout;
    public volatile int readTimeout;
    public volatile int writeTimeout;
    public volatile int closeCode;
    public volatile int closeType;
    public volatile double score;
    /**
     * Requests that ended without an answer since the last answered one.
     */
    public volatile int deadScore;
    /**
     * The ack time (ms) above which the connection counts as congested; Integer.MAX_VALUE while
     * unknown.
     */
    public volatile int mssLimit = Integer.MAX_VALUE;

    public ConnectionHandle(ConnectionConfig config, SocketAddress address, TunnelChannel channel) {
        super(config, address);
        this.channel = channel;
        if (config != null) {
            this.connectTimeout = config.getConnectTimeout();
            this.readTimeout = config.getReadTimeout();
            this.writeTimeout = config.getWriteTimeout();
        }
    }

    /**
     * Opens the channel; the outcome comes through the channel's listener, or as a timeout.
     */
    public void connect() {
        connectStartTime = NetUtils.elapsedRealtimeMillis();
        if (connectTimeout > 0) {
            ScheduledTaskManager.getInstance().executeDelayed(connectTimeoutTask, connectTimeout);
        }
        try {
            channel.sendWithSeq(SEQ.incrementAndGet(), address);
        } catch (Exception e) {
            onConnectFailed(e);
        }
    }

    public void onConnectSuccess() {
        ScheduledTaskManager.getInstance().cancel(connectTimeoutTask);
        if (isClosed() || ready) {
            return;
        }
        ready = true;
        // The connect itself is one round trip; it stands for the rtt until a ping answers.
        connectEndTime = NetUtils.elapsedRealtimeMillis();
        if (rtt == Integer.MAX_VALUE) {
            rtt = (int) Math.max(1, connectEndTime - connectStartTime);
        }
        TunnelLogger.logTagged(logTag, "connect success, addr: " + address + ", name: " + connectionName);
        notifyConnected();
    }

    public void onConnectFailed(Exception e) {
        ScheduledTaskManager.getInstance().cancel(connectTimeoutTask);
        closeChannel();
        notifyClosed(e != null ? e : new IOException("connect failed"));
    }

    public void onConnectTimeout(SocketTimeoutException e) {
        if (!ready) {
            setCloseCode(301);
            onConnectFailed(e);
        }
    }

    public final boolean isReady() {
        return ready && valid && !isClosed();
    }

    public final void setConnectionName(String name) {
        this.connectionName = name;
    }

    /**
     * The name the channel gave the connection when it became ready.
     */
    public final String getConnId() {
        return connectionName;
    }

    public final void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    public final void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    public final void setWriteTimeout(int timeout) {
        this.writeTimeout = timeout;
    }

    public final void setCloseCode(int code) {
        this.closeCode = code;
    }

    public final int getDeadScore() {
        return deadScore;
    }

    public final int getMssLimit() {
        return mssLimit;
    }

    public final void setScore(double score) {
        this.score = score;
    }

    public final double getScore() {
        return score;
    }

    /**
     * Recomputes and keeps the score; higher is better.
     */
    public double computeScore() {
        double value = -getRtt();
        setScore(value);
        return value;
    }

    /**
     * 4 or 6 by the remote address; 4 when it is no resolved address.
     */
    public final int getIpVersion() {
        if (address instanceof InetSocketAddress && ((InetSocketAddress) address).getAddress() instanceof Inet6Address) {
            return 6;
        }
        return 4;
    }

    /**
     * The channel's disconnect: the connection closes with that code.
     */
    public void notifyDisconnect(int code) {
        setCloseCode(code);
        closeConnection();
    }

    public void failWithCode(int code) {
        setCloseCode(code);
        fail(code);
    }

    @Override
    public void fail(int reason) {
        closeCode = reason;
        closeChannel();
        super.fail(reason);
    }

    public void closeConnection() {
        ScheduledTaskManager.getInstance().cancel(connectTimeoutTask);
        closeChannel();
        notifyClosed(null);
    }

    public final void shutdown() {
        closeType = 1;
        closeConnection();
    }

    public final void forceClose() {
        closeType = 2;
        closeConnection();
    }

    public final void closeChannel() {
        ready = false;
        try {
            channel.close();
        } catch (Exception e) {
            TunnelLogger.logThrowableWithTag(logTag, e);
        }
    }

    public int write(ByteBuffer buffer) throws IOException {
        if (!isReady()) {
            throw new IOException("connection not ready, addr: " + address);
        }
        return channel.write(buffer);
    }

    public int read(ByteBuffer buffer, int key) throws IOException {
        return channel.read(buffer, key);
    }

    /**
     * The tunnel's ping frame belongs to its codec; without one, a ready connection answers with
     * its last measured round trip, and one that is not ready fails.
     */
    @Override
    public void ping(PingCallback callback, int timeout) {
        if (!isReady() || !channel.isConnected()) {
            callback.onError(new IOException("ping on a connection that is not ready, addr: " + address));
        } else if (timeout > 0 && getRtt() >= timeout) {
            callback.onError(new SocketTimeoutException("ping timeout"));
        } else {
            callback.onSuccess(getRtt());
        }
    }
}
