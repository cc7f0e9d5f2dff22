/*
 * Keeps a pool of connections driven by connection events. A connection is added when it reports
 * connected, and removed when it reports closed or failed. Every change, and the snapshot copy,
 * runs while holding the lock of the connections list. Adding also notifies any thread waiting on
 * that list. Subclasses supply only the log tag.
 */
package com.dianping.nvtunnelkit.core;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.conn.ConnectionListener;
import com.dianping.nvtunnelkit.conn.NvBaseConnection;
import com.dianping.nvtunnelkit.conn.NvConnection;
import com.dianping.nvtunnelkit.logger.LogTagHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class ConnectionCollector<T extends NvConnection> implements ConnectionListener<T> {
    /**
     * Serves as both the lock and the wait monitor for every change to the pool.
     */
    public final ArrayList connections = new ArrayList();

    static {
        LogTagHelper.withTunnelKitPrefix("NvConnectionCollector");
    }

    public abstract String getLogTag();

    public void add(T t) {
        synchronized (this.connections) {
            // Duplicates are skipped, so a connection appears at most once and waiters are woken
            // only by a real addition.
            if (!this.connections.contains(t)) {
                this.connections.add(t);
                this.connections.notifyAll();
            }
        }
    }

    @Override // com.dianping.nvtunnelkit.conn.ConnectionListener
    public void onClosed(NvBaseConnection nvBaseConnection) {
        boolean remove;
        synchronized (this.connections) {
            // This is false when the connection was never pooled or was already removed; the
            // result is only logged.
            remove = this.connections.remove(nvBaseConnection);
        }
        TunnelLogger.logTagged(getLogTag(), new StringBuilder().append("onConnectClosed: remove from pool=").append(remove).append(" addr=").append(nvBaseConnection.getAddress()).append(" this=").append(nvBaseConnection.hashCode()).toString());
    }

    @Override // com.dianping.nvtunnelkit.conn.ConnectionListener
    public void onFailed(NvBaseConnection nvBaseConnection, Throwable th) {
        boolean remove;
        synchronized (this.connections) {
            remove = this.connections.remove(nvBaseConnection);
        }
        TunnelLogger.logTagged(getLogTag(), new StringBuilder().append("onConnectFailed: remove from pool=").append(remove).append(" addr=").append(nvBaseConnection.getAddress()).append(" err=").append(th != null ? th.getMessage() : "null").append(" this=").append(nvBaseConnection.hashCode()).toString());
    }

    @Override // com.dianping.nvtunnelkit.conn.ConnectionListener
    public final void onConnected(NvBaseConnection nvBaseConnection) {
        // A connection joins the pool once it is connected.
        add((T) nvBaseConnection);
    }

    public final List<T> getConnections() {
        ArrayList arrayList;
        synchronized (this.connections) {
            // The copy is taken under the lock so callers can iterate it without holding the lock.
            arrayList = new ArrayList(this.connections);
        }
        return arrayList;
    }

    public final List<T> getConnectionList() {
        // Returns the live list, not a copy, so iterating it shares state with add and the removal
        // callbacks.
        return this.connections;
    }
}
