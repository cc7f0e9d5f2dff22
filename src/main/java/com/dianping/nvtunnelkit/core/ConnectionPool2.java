/*
 * Declares a pool contract: reading its connections, replacing a current list with a new one,
 * adding in bulk and removing one connection.
 */
package com.dianping.nvtunnelkit.core;

import com.dianping.nvtunnelkit.conn.NvBaseConnection;
import com.dianping.nvtunnelkit.conn.NvConnection;

import java.util.ArrayList;
import java.util.List;

public interface ConnectionPool2<T extends NvConnection> {

    List<T> getConnections();

    void update(ArrayList currentConnection, List newConnection);

    void addAll2(ArrayList arrayList);

    void remove(NvBaseConnection nvBaseConnection);
}
