/*
 * Pool listener that reshapes the AddressSource's racing list when a batch of connections is
 * added, looking only at entries with the batch's IP version. If N racing entries share that
 * version, entries of that version outside the batch's first N are dropped. Those first N are
 * added when missing and the list is under the retry count. A removed connection that is not being
 * raced is failed with code 110. update does nothing and getConnections returns an empty list.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvtunnelkit.conn.NvBaseConnection;
import com.dianping.nvtunnelkit.core.ConnectionPool2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 连接池回调，根据连接池的更新同步竞速列表
 */
public final class PoolUpdateCallback implements ConnectionPool2<ConnectionHandle>{
    public final AddressSource manager;

    public PoolUpdateCallback(AddressSource manager) {
        this.manager = manager;
    }

    @Override
    public void addAll2(ArrayList<ConnectionHandle> connections) {
        if (com.bumptech.glide.n.l(connections)) {
            return;
        }
        // The first connection's IP version decides which racing entries are considered for the
        // whole batch.
        final int ipVersion = connections.get(0).getIpVersion();
        synchronized (manager.racingList) {
            final ArrayList<ConnectionHandle> defaultConnections
                    = new ArrayList<>();
            for (ConnectionHandle connection : manager.racingList) {
                if (connection.getIpVersion() == ipVersion) {
                    defaultConnections.add(connection);
                }
            }
            if (!defaultConnections.isEmpty()) {
                // Example: with two racing entries of this version and five new connections, the
                // first two new connections are kept or added, and any racing entry of this
                // version not among them is removed.
                final List<ConnectionHandle> randomSubList
                        = connections.subList(0, Math.min(defaultConnections.size(),
                        connections.size()));
                for (ConnectionHandle connection : defaultConnections) {
                    // 未选中的连接从竞速列表中移除
                    if (!randomSubList.contains(connection)) {
                        manager.racingList.remove(connection);
                    }
                }
                for (ConnectionHandle connection : randomSubList) {
                    if (!manager.racingList.contains(connection)
                            && manager.racingList.size()
                            < manager.tunnel.getRetryCount()) {
                        manager.racingList.add(connection);
                    }
                }
            }
        }
    }

    @Override
    public void update(ArrayList<ConnectionHandle> connections,
                       List<ConnectionHandle> connections1) {

    }

    @Override
    public List<ConnectionHandle> getConnections() {
        return Collections.emptyList();
    }

    @Override
    public void remove(NvBaseConnection nvConnection) {
        ConnectionHandle connection = (ConnectionHandle) nvConnection;
        synchronized (manager.racingList) {
            if (!manager.racingList.contains(connection)) {
                // Since && binds tighter than ||, this reads as a quic log tag, or an enabled
                // connection config, choosing failWithQuic.
                if (manager.logTag != null && manager.logTag.contains("quic")
                        || manager.core
                        .getSettings()
                        .getConnectionConfig()
                        .isEnabled()) {
                    connection.failWithQuic(110);
                } else {
                    connection.fail(110);
                }
            }
        }
    }
}
