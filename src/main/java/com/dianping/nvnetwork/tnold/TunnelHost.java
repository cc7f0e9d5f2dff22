package com.dianping.nvnetwork.tnold;

import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvnetwork.TunnelSettings;
import com.dianping.nvnetwork.shark.SharkTunnelService;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.conn.NvBaseConnection;
import com.dianping.nvtunnelkit.core.ConnectionCollector;
import com.dianping.nvtunnelkit.kit.ConnectionHandle;
import com.dianping.nvtunnelkit.kit.TunnelChannel;
import com.dianping.nvtunnelkit.kit.TunnelConfig;
import com.dianping.nvtunnelkit.logger.LogTagHelper;
import com.dianping.nvtunnelkit.utils.NetUtils;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a tunnel's connections: connects to each address of its settings (at most the config's
 * retry count at once), keeps the ready ones in its collector, and gives each request the ready
 * connection with the best score. The tunnel is ready while one connection is.
 */
public class TunnelHost<C extends AdaptiveTunnelConnection> {
    public static final String TAG = LogTagHelper.withTunnelKitPrefix("TunnelHost");

    public final Context context;
    public final TunnelSettings settings;
    public final TunnelConfig config;
    public final SharkTunnelService service;
    public final HostCollector collector = new HostCollector();
    public final List<C> connecting = new CopyOnWriteArrayList<>();
    public volatile boolean ready;

    public TunnelHost(Context context, TunnelSettings settings, TunnelConfig config, SharkTunnelService service) {
        this.context = context;
        this.settings = settings;
        this.config = config;
        this.service = service;
    }

    public final TunnelConfig getConfig() {
        return config;
    }

    public final TunnelSettings getSettings() {
        return settings;
    }

    public final ConnectionCollector<C> getConnectionCollector() {
        return collector;
    }

    public final boolean isReady() {
        return ready;
    }

    private boolean hasReadyConnection() {
        for (C connection : collector.getConnections()) {
            if (connection.isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The settings' addresses, "ip:port" each; an entry without a port or with a bad one is
     * skipped.
     */
    public final List<SocketAddress> getAddresses() {
        List<SocketAddress> addresses = new ArrayList<>();
        List<String> hosts = settings.hosts;
        if (hosts == null) {
            return addresses;
        }
        for (String host : hosts) {
            int index = host == null ? -1 : host.lastIndexOf(':');
            if (index <= 0) {
                continue;
            }
            try {
                int port = Integer.parseInt(host.substring(index + 1));
                addresses.add(InetSocketAddress.createUnresolved(host.substring(0, index), port));
            } catch (IllegalArgumentException e) {
                TunnelLogger.logTagged(TAG, "bad tunnel address: " + host);
            }
        }
        return addresses;
    }

    /**
     * Starts connections to the addresses not yet connected or connecting, while the tunnel is
     * enabled.
     */
    public void connect() {
        if (!settings.enabled || !config.enabled) {
            return;
        }
        List<C> live = collector.getConnections();
        for (SocketAddress address : getAddresses()) {
            if (live.size() + connecting.size() >= Math.max(1, config.retryCount)) {
                break;
            }
            if (hasAddress(live, address) || hasAddress(connecting, address)) {
                continue;
            }
            ConnectionHandle handle = newConnection(config.connectionConfig, address);
            if (handle == null) {
                continue;
            }
            C connection = (C) handle;
            connection.addConnectionListener(collector);
            connecting.add(connection);
            onStartConnect();
            connection.connect();
        }
    }

    private boolean hasAddress(List<C> connections, SocketAddress address) {
        for (C connection : connections) {
            if (address.equals(connection.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A connection over the service's channel, or null while the service has no channel.
     */
    public ConnectionHandle newConnection(ConnectionConfig connectionConfig, SocketAddress address) {
        TunnelChannel channel = service != null ? service.newChannel() : null;
        if (channel == null) {
            return null;
        }
        return new AdaptiveTunnelConnection(connectionConfig, address, channel);
    }

    /**
     * Closes the connections whose address left the settings, then connects to the new ones.
     */
    public void onAddressChanged() {
        List<SocketAddress> addresses = getAddresses();
        for (C connection : collector.getConnections()) {
            if (!addresses.contains(connection.getAddress())) {
                connection.closeConnection();
            }
        }
        for (C connection : connecting) {
            if (!addresses.contains(connection.getAddress())) {
                connection.closeConnection();
            }
        }
        connect();
    }

    public void onStartConnect() {
        config.lastActive = NetUtils.elapsedRealtimeMillis();
        TunnelLogger.logTagged(TAG, "start connect, tunnel: " + config.tunnelType);
    }

    public void onSendRequest(TunnelRequest request) {
        config.lastSend = NetUtils.elapsedRealtimeMillis();
    }

    public void onReadyChanged(boolean isReady) {
        config.connected = isReady;
        config.active = isReady;
    }

    /**
     * All connections are gone.
     */
    public void onClosed() {
        TunnelLogger.logTagged(TAG, "tunnel closed: " + config.tunnelType);
    }

    /**
     * The ready connection with the highest score; when there is none and the request may wait,
     * waits for one up to the request's timeout (the config's when it has none). Null when none
     * came.
     */
    public C selectConnection(TunnelRequest request) {
        C best = bestConnection();
        if (best != null || request == null || !request.waitForConnection) {
            return best;
        }
        connect();
        long timeout = request.timeout > 0 ? request.timeout : config.timeout;
        long deadline = NetUtils.elapsedRealtimeMillis() + timeout;
        synchronized (collector.connections) {
            while (best == null) {
                long left = deadline - NetUtils.elapsedRealtimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    collector.connections.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                best = bestConnection();
            }
        }
        return best;
    }

    private C bestConnection() {
        C best = null;
        double bestScore = 0;
        for (C connection : collector.getConnections()) {
            if (!connection.isReady()) {
                continue;
            }
            double score = connection.computeScore();
            if (best == null || score > bestScore) {
                best = connection;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Closes every connection; the tunnel connects again on the next {@link #connect()}.
     */
    public void close() {
        for (C connection : connecting) {
            connection.closeConnection();
        }
        for (C connection : collector.getConnections()) {
            connection.closeConnection();
        }
    }

    private void updateReady() {
        boolean nowReady = hasReadyConnection();
        if (nowReady != ready) {
            ready = nowReady;
            onReadyChanged(nowReady);
            if (!nowReady && connecting.isEmpty()) {
                onClosed();
            }
        }
    }

    /**
     * The pool: a connection joins it when it connects and leaves it when it closes or fails.
     */
    public final class HostCollector extends ConnectionCollector<C> {
        @Override
        public String getLogTag() {
            return TAG;
        }

        @Override
        public void add(C connection) {
            connecting.remove(connection);
            super.add(connection);
            updateReady();
        }

        @Override
        public void onClosed(NvBaseConnection connection) {
            connecting.remove(connection);
            super.onClosed(connection);
            updateReady();
        }

        @Override
        public void onFailed(NvBaseConnection connection, Throwable throwable) {
            connecting.remove(connection);
            super.onFailed(connection, throwable);
            updateReady();
        }

        @Override
        public void onRemoved(C connection) {
            synchronized (connections) {
                connections.remove(connection);
            }
            updateReady();
        }
    }
}
