/*
 * Connection operations used by tunnel code: fail with a reason code, read config, close with an
 * error, send heartbeats, ping with a timeout, and check whether closed.
 */
package com.dianping.nvtunnelkit.conn;

import java.io.IOException;

public interface NvConnection<W, R> {

  void fail(int reason);

  ConnectionConfig getConfig();

  void closeWithError(boolean success, long rtt, IOException e);

  boolean sendHeartbeat(long rtt) throws IOException;

  void ping(NvBaseConnection.PingCallback callback, int timeout);

  boolean isClosed();
}
