/*
 * Keeps an AddressSource's racing list in step with connection status changes. A failed or closed
 * connection is dropped from the list. A removed connection becomes a racing candidate again if it
 * is still open, not yet listed, and the list is below the tunnel's retry count. Once the core is
 * ready, a removed connection is also soft-closed. Every list change happens while holding the
 * list's monitor.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvtunnelkit.conn.ConnectionStatusListener;
import com.dianping.nvtunnelkit.conn.NvBaseConnection;
import com.dianping.nvtunnelkit.conn.NvConnection;

public final class PoolConnectionListener implements ConnectionStatusListener {
    public final AddressSource manager;

    public PoolConnectionListener(AddressSource manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected(NvBaseConnection nvConnection) {
        final ConnectionHandle connection = (ConnectionHandle) nvConnection;
    }

    @Override
    public void onFailed(NvBaseConnection nvConnection, Throwable e) {
        final ConnectionHandle connection = (ConnectionHandle) nvConnection;
        synchronized (manager.racingList) {
            manager.racingList.remove(connection);
        }
    }

    @Override
    public void onRemoved(NvConnection nvConnection) {
        final ConnectionHandle connection = (ConnectionHandle) nvConnection;
        synchronized (manager.racingList) {
            if (manager.racingList.size() < manager.tunnel.getRetryCount()
                    && !connection.isClosed()
                    && !manager.racingList.contains(connection)) {
                manager.racingList.add(connection);
            }
        }
        // Checked outside the lock, so a connection just added to the racing list above can still
        // be soft-closed here.
        if (manager.core.isReady()) {
            manager.softCloseConnection(connection, 605);
        }
    }

    @Override
    public void onClosed(NvBaseConnection nvConnection) {
        final ConnectionHandle connection = (ConnectionHandle) nvConnection;
        synchronized (manager.racingList) {
            manager.racingList.remove(connection);
        }
    }
}
