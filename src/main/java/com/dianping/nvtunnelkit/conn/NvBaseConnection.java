package com.dianping.nvtunnelkit.conn;

import android.os.Handler;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.util.DaemonLooperHolder;
import com.dianping.nvtunnelkit.ext.TunnelPoolState;
import com.dianping.nvtunnelkit.logger.LogTagHelper;
import com.dianping.nvtunnelkit.utils.NetUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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
    /**
     * Runs the ping timeouts, on the network's daemon thread.
     */
    public final Handler handler = new Handler(DaemonLooperHolder.getLooper());
    /**
     * A ping that has not answered within {@link #getPingTimeout()} fails the connection with
     * reason 301.
     */
    public final Runnable pingTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isClosed()) {
                return;
            }
            TunnelLogger.logTagged(logTag, "ping timeout, do close it. ip : " + address);
            fail(301);
            onConnectResult(false, getPingTimeout(), new SocketTimeoutException("ping timeout"), true);
        }
    };
    /**
     * True when the connection's address waited for its first ping to enter the pool as the
     * connection was made: it is then offered for use only once its first ping has answered.
     */
    public final boolean waitFirstPing;
    public final AtomicBoolean activated = new AtomicBoolean(false);

    public NvBaseConnection(ConnectionConfig config, SocketAddress address) {
        this.config = config;
        this.address = address;
        this.logTag = LogTagHelper.withTunnelKitPrefix(
                config != null && config.getTag() != null && !config.getTag().isEmpty() ? config.getTag() : "conn");
        this.waitFirstPing = isWaitFirstPingToEnterPool();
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

    /**
     * A ping waits for its answer as long as a read does.
     */
    public final int getPingTimeout() {
        return config.getReadTimeout();
    }

    /**
     * The connect has ended; its end time is taken here unless the channel's ready already gave it.
     */
    public final void markConnected() {
        if (connectEndTime == 0) {
            connectEndTime = NetUtils.elapsedRealtimeMillis();
        }
    }

    /**
     * Offers the connection for use: its listeners hear it connected, and the pool takes it in.
     * Only the first call of an open connection tells them.
     */
    public final void activate() {
        if (isClosed() || !activated.compareAndSet(false, true)) {
            return;
        }
        TunnelLogger.logTagged(logTag, "connection activated, addr: " + address);
        for (ConnectionListener listener : listeners) {
            listener.onConnected(this);
        }
    }

    /**
     * Arms the ping timeout again, from now.
     */
    public final void schedulePingTimeout() {
        handler.removeCallbacks(pingTimeoutRunnable);
        handler.postDelayed(pingTimeoutRunnable, getPingTimeout());
    }

    /**
     * Pings within {@link #getPingTimeout()}. The answer of a ping that counts toward the first
     * ping becomes the connection's rtt; a warm-up ping followed by measured ones does not count,
     * since warming a new connection costs extra time.
     */
    public final void sendPing(final PingCallback callback, final boolean firstPing, PingType type) {
        TunnelLogger.logTagged(logTag, "send ping, type: " + type + ", firstPing: " + firstPing + ", addr: " + address);
        ping(new PingCallback() {
            @Override
            public void onSuccess(int pingRtt) {
                if (firstPing && pingRtt > 0) {
                    rtt = pingRtt;
                }
                callback.onSuccess(pingRtt);
            }

            @Override
            public void onError(IOException e) {
                callback.onError(e);
            }
        }, getPingTimeout());
    }

    /**
     * Like {@link #sendPing}, but waits for the answer; no answer within {@link #getPingTimeout()}
     * throws a SocketTimeoutException.
     */
    public final void sendPingSync(boolean firstPing, PingType type) throws IOException {
        final CountDownLatch answered = new CountDownLatch(1);
        final IOException[] error = new IOException[1];
        sendPing(new PingCallback() {
            @Override
            public void onSuccess(int pingRtt) {
                answered.countDown();
            }

            @Override
            public void onError(IOException e) {
                error[0] = e;
                answered.countDown();
            }
        }, firstPing, type);
        try {
            if (!answered.await(getPingTimeout(), TimeUnit.MILLISECONDS)) {
                throw new SocketTimeoutException("ping timeout");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("ping interrupted");
        }
        if (error[0] != null) {
            throw error[0];
        }
    }

    /**
     * The outcome of a connect and its warm-up. A failure closes the connection with its error
     * (the listeners hear only the first close); a success's time stands for the rtt until a ping
     * gives one. pingAnswered is true when the result comes with a ping's answer.
     */
    public void onConnectResult(boolean success, long time, Exception e, boolean pingAnswered) {
        TunnelLogger.logTagged(logTag, "connect result, addr: " + address + ", success: " + success
                + ", time: " + time + ", pingAnswered: " + pingAnswered
                + ", err: " + (e != null ? e.getMessage() : "null"));
        if (!success) {
            notifyClosed(e != null ? e : new IOException("connect failed"));
            return;
        }
        if (rtt == Integer.MAX_VALUE && time > 0 && time < Integer.MAX_VALUE) {
            rtt = (int) time;
        }
    }

    /**
     * The first ping has answered (the warm-up ping alone, or the measured pings after it), which
     * ends the warm-up: a connection that waited for it and is still valid is activated now.
     */
    public void onFirstPingFinished(int firstPingRtt, boolean measured) {
        TunnelLogger.logTagged(logTag, "first ping finished, addr: " + address + ", rtt: " + firstPingRtt
                + ", measured: " + measured + ", valid: " + valid);
        if (waitFirstPing && valid) {
            activate();
        }
    }

    /**
     * A ping of the warm-up failed: the connection fails with reason 302.
     */
    public void onPingError(IOException e, long startTime, String message, boolean measured) {
        handler.removeCallbacks(pingTimeoutRunnable);
        TunnelLogger.logTagged(logTag, message + ", measured: " + measured);
        fail(302);
        onConnectResult(false, NetUtils.elapsedRealtimeMillis() - startTime, e, true);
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
